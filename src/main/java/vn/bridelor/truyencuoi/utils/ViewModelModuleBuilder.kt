package vn.bridelor.truyencuoi.utils

import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import vn.bridelor.truyencuoi.ui.view_model.banner.GetBannerVM
import vn.bridelor.truyencuoi.ui.view_model.blog.GetBlogVM
import vn.bridelor.truyencuoi.ui.view_model.blog.GetBlogVideoVM
import vn.bridelor.truyencuoi.ui.view_model.comment.GetCommentVM
import vn.bridelor.truyencuoi.ui.view_model.comment.PostAddCommentVM
import vn.bridelor.truyencuoi.ui.view_model.config.GetAllConstantsVM
import vn.bridelor.truyencuoi.ui.view_model.crush.GetCrushMeLikeVM
import vn.bridelor.truyencuoi.ui.view_model.crush.GetFindCrushFemaleVM
import vn.bridelor.truyencuoi.ui.view_model.crush.GetFindCrushOtherVM
import vn.bridelor.truyencuoi.ui.view_model.crush.GetFindCrushVM
import vn.bridelor.truyencuoi.ui.view_model.crush.GetSettingsFindCrushVM
import vn.bridelor.truyencuoi.ui.view_model.crush.GetUserCrushMaleVM
import vn.bridelor.truyencuoi.ui.view_model.crush.PostDislikeCrushVM
import vn.bridelor.truyencuoi.ui.view_model.crush.PostLikeCrushVM
import vn.bridelor.truyencuoi.ui.view_model.crush.PostSettingsFindCrushVM
import vn.bridelor.truyencuoi.ui.view_model.news.DeletePostsConfidedVM
import vn.bridelor.truyencuoi.ui.view_model.news.GetMyPostsConfidedHotVM
import vn.bridelor.truyencuoi.ui.view_model.news.GetPostsConfidedHotVM
import vn.bridelor.truyencuoi.ui.view_model.news.GetPostsConfidedVM
import vn.bridelor.truyencuoi.ui.view_model.news.PostAddConfideVM
import vn.bridelor.truyencuoi.ui.view_model.news.PostUpdateConfideVM
import vn.bridelor.truyencuoi.ui.view_model.notification.GetCounterNotificationVM
import vn.bridelor.truyencuoi.ui.view_model.notification.GetNotificationVM
import vn.bridelor.truyencuoi.ui.view_model.notification.PostNotificationReadVM
import vn.bridelor.truyencuoi.ui.view_model.report.PostReportVM
import vn.bridelor.truyencuoi.ui.view_model.upload.PostAvatarFileVM
import vn.bridelor.truyencuoi.ui.view_model.upload.PostListPhotoFileVM
import vn.bridelor.truyencuoi.ui.view_model.user.GetUserDetailMeVM
import vn.bridelor.truyencuoi.ui.view_model.user.GetUserMeVM
import vn.bridelor.truyencuoi.ui.view_model.user.PostLoginPhoneVM
import vn.bridelor.truyencuoi.ui.view_model.user.PostLoginVM
import vn.bridelor.truyencuoi.ui.view_model.user.PostLoginWithFacebookVM
import vn.bridelor.truyencuoi.ui.view_model.user.PostRegisterPhoneVM
import vn.bridelor.truyencuoi.ui.view_model.user.PostUserUpdateVM
import vn.bridelor.truyencuoi.ui.view_model.user.postAddXuVM

// Registers every view model as a Koin factory definition flagged as a view model.
internal object ViewModelModuleBuilder : Function1<Module, Unit> {
  /**
   * Each block below follows the same five steps for one view model class. The order of the blocks
   * does not matter, because no lambda runs during registration.
   */
  override fun invoke(module: Module) {
    // The lambda runs only when a view model is requested, not here. Every view model has a
    // no-argument constructor, so nothing else is resolved from Koin.
    val def: Scope.(DefinitionParameters) -> PostLoginVM = { PostLoginVM() }
    // No scope name and no qualifier. Each class is bound to one unnamed definition in the root
    // scope, so a class can be registered only once without a qualifier.
    val definition = BeanDefinition<PostLoginVM>(null, null, PostLoginVM::class)
    // The creation lambda must be attached before the definition is resolved. A definition without
    // it has nothing to build the instance from.
    definition.definition = def
    // Factory makes a new instance on every resolution. Reuse across configuration changes comes
    // from the Android view model store that holds the result, not from Koin.
    definition.kind = Kind.Factory
    // The first flag leaves the definition out of eager creation at start. The second forbids
    // overriding, so a second definition for the same class fails when the module is loaded.
    module.declareDefinition(definition, Options(false, false))
    // This marks the definition as a view model, so the view model lookup helpers accept it. It
    // changes the object already passed to declareDefinition, so it must still run before the
    // module is loaded.
    definition.setIsViewModel()

    // Same pattern as above. Only the type and the class literal change, and the two must match or
    // the bound type differs from what the lambda returns.
    val def1: Scope.(DefinitionParameters) -> GetUserMeVM = { GetUserMeVM() }
    val definition1 = BeanDefinition<GetUserMeVM>(null, null, GetUserMeVM::class)
    definition1.definition = def1
    definition1.kind = Kind.Factory
    module.declareDefinition(definition1, Options(false, false))
    definition1.setIsViewModel()

    val def2: Scope.(DefinitionParameters) -> GetAllConstantsVM = { GetAllConstantsVM() }
    val definition2 = BeanDefinition<GetAllConstantsVM>(null, null, GetAllConstantsVM::class)
    definition2.definition = def2
    definition2.kind = Kind.Factory
    module.declareDefinition(definition2, Options(false, false))
    definition2.setIsViewModel()

    val def3: Scope.(DefinitionParameters) -> GetBlogVM = { GetBlogVM() }
    val definition3 = BeanDefinition<GetBlogVM>(null, null, GetBlogVM::class)
    definition3.definition = def3
    definition3.kind = Kind.Factory
    module.declareDefinition(definition3, Options(false, false))
    definition3.setIsViewModel()

    val def4: Scope.(DefinitionParameters) -> GetPostsConfidedVM = { GetPostsConfidedVM() }
    val definition4 = BeanDefinition<GetPostsConfidedVM>(null, null, GetPostsConfidedVM::class)
    definition4.definition = def4
    definition4.kind = Kind.Factory
    module.declareDefinition(definition4, Options(false, false))
    definition4.setIsViewModel()

    val def5: Scope.(DefinitionParameters) -> GetPostsConfidedHotVM = { GetPostsConfidedHotVM() }
    val definition5 = BeanDefinition<GetPostsConfidedHotVM>(null, null, GetPostsConfidedHotVM::class)
    definition5.definition = def5
    definition5.kind = Kind.Factory
    module.declareDefinition(definition5, Options(false, false))
    definition5.setIsViewModel()

    val def6: Scope.(DefinitionParameters) -> GetBlogVideoVM = { GetBlogVideoVM() }
    val definition6 = BeanDefinition<GetBlogVideoVM>(null, null, GetBlogVideoVM::class)
    definition6.definition = def6
    definition6.kind = Kind.Factory
    module.declareDefinition(definition6, Options(false, false))
    definition6.setIsViewModel()

    val def7: Scope.(DefinitionParameters) -> GetBannerVM = { GetBannerVM() }
    val definition7 = BeanDefinition<GetBannerVM>(null, null, GetBannerVM::class)
    definition7.definition = def7
    definition7.kind = Kind.Factory
    module.declareDefinition(definition7, Options(false, false))
    definition7.setIsViewModel()

    val def8: Scope.(DefinitionParameters) -> GetFindCrushVM = { GetFindCrushVM() }
    val definition8 = BeanDefinition<GetFindCrushVM>(null, null, GetFindCrushVM::class)
    definition8.definition = def8
    definition8.kind = Kind.Factory
    module.declareDefinition(definition8, Options(false, false))
    definition8.setIsViewModel()

    val def9: Scope.(DefinitionParameters) -> GetFindCrushOtherVM = { GetFindCrushOtherVM() }
    val definition9 = BeanDefinition<GetFindCrushOtherVM>(null, null, GetFindCrushOtherVM::class)
    definition9.definition = def9
    definition9.kind = Kind.Factory
    module.declareDefinition(definition9, Options(false, false))
    definition9.setIsViewModel()

    val def10: Scope.(DefinitionParameters) -> GetUserCrushMaleVM = { GetUserCrushMaleVM() }
    val definition10 = BeanDefinition<GetUserCrushMaleVM>(null, null, GetUserCrushMaleVM::class)
    definition10.definition = def10
    definition10.kind = Kind.Factory
    module.declareDefinition(definition10, Options(false, false))
    definition10.setIsViewModel()

    val def11: Scope.(DefinitionParameters) -> GetFindCrushFemaleVM = { GetFindCrushFemaleVM() }
    val definition11 = BeanDefinition<GetFindCrushFemaleVM>(null, null, GetFindCrushFemaleVM::class)
    definition11.definition = def11
    definition11.kind = Kind.Factory
    module.declareDefinition(definition11, Options(false, false))
    definition11.setIsViewModel()

    val def12: Scope.(DefinitionParameters) -> GetCommentVM = { GetCommentVM() }
    val definition12 = BeanDefinition<GetCommentVM>(null, null, GetCommentVM::class)
    definition12.definition = def12
    definition12.kind = Kind.Factory
    module.declareDefinition(definition12, Options(false, false))
    definition12.setIsViewModel()

    val def13: Scope.(DefinitionParameters) -> PostAddCommentVM = { PostAddCommentVM() }
    val definition13 = BeanDefinition<PostAddCommentVM>(null, null, PostAddCommentVM::class)
    definition13.definition = def13
    definition13.kind = Kind.Factory
    module.declareDefinition(definition13, Options(false, false))
    definition13.setIsViewModel()

    val def14: Scope.(DefinitionParameters) -> PostAddConfideVM = { PostAddConfideVM() }
    val definition14 = BeanDefinition<PostAddConfideVM>(null, null, PostAddConfideVM::class)
    definition14.definition = def14
    definition14.kind = Kind.Factory
    module.declareDefinition(definition14, Options(false, false))
    definition14.setIsViewModel()

    val def15: Scope.(DefinitionParameters) -> PostUserUpdateVM = { PostUserUpdateVM() }
    val definition15 = BeanDefinition<PostUserUpdateVM>(null, null, PostUserUpdateVM::class)
    definition15.definition = def15
    definition15.kind = Kind.Factory
    module.declareDefinition(definition15, Options(false, false))
    definition15.setIsViewModel()

    val def16: Scope.(DefinitionParameters) -> PostAvatarFileVM = { PostAvatarFileVM() }
    val definition16 = BeanDefinition<PostAvatarFileVM>(null, null, PostAvatarFileVM::class)
    definition16.definition = def16
    definition16.kind = Kind.Factory
    module.declareDefinition(definition16, Options(false, false))
    definition16.setIsViewModel()

    val def17: Scope.(DefinitionParameters) -> PostListPhotoFileVM = { PostListPhotoFileVM() }
    val definition17 = BeanDefinition<PostListPhotoFileVM>(null, null, PostListPhotoFileVM::class)
    definition17.definition = def17
    definition17.kind = Kind.Factory
    module.declareDefinition(definition17, Options(false, false))
    definition17.setIsViewModel()

    val def18: Scope.(DefinitionParameters) -> GetUserDetailMeVM = { GetUserDetailMeVM() }
    val definition18 = BeanDefinition<GetUserDetailMeVM>(null, null, GetUserDetailMeVM::class)
    definition18.definition = def18
    definition18.kind = Kind.Factory
    module.declareDefinition(definition18, Options(false, false))
    definition18.setIsViewModel()

    val def19: Scope.(DefinitionParameters) -> GetMyPostsConfidedHotVM = { GetMyPostsConfidedHotVM() }
    val definition19 = BeanDefinition<GetMyPostsConfidedHotVM>(null, null, GetMyPostsConfidedHotVM::class)
    definition19.definition = def19
    definition19.kind = Kind.Factory
    module.declareDefinition(definition19, Options(false, false))
    definition19.setIsViewModel()

    val def20: Scope.(DefinitionParameters) -> DeletePostsConfidedVM = { DeletePostsConfidedVM() }
    val definition20 = BeanDefinition<DeletePostsConfidedVM>(null, null, DeletePostsConfidedVM::class)
    definition20.definition = def20
    definition20.kind = Kind.Factory
    module.declareDefinition(definition20, Options(false, false))
    definition20.setIsViewModel()

    val def21: Scope.(DefinitionParameters) -> PostUpdateConfideVM = { PostUpdateConfideVM() }
    val definition21 = BeanDefinition<PostUpdateConfideVM>(null, null, PostUpdateConfideVM::class)
    definition21.definition = def21
    definition21.kind = Kind.Factory
    module.declareDefinition(definition21, Options(false, false))
    definition21.setIsViewModel()

    val def22: Scope.(DefinitionParameters) -> PostReportVM = { PostReportVM() }
    val definition22 = BeanDefinition<PostReportVM>(null, null, PostReportVM::class)
    definition22.definition = def22
    definition22.kind = Kind.Factory
    module.declareDefinition(definition22, Options(false, false))
    definition22.setIsViewModel()

    val def23: Scope.(DefinitionParameters) -> GetSettingsFindCrushVM = { GetSettingsFindCrushVM() }
    val definition23 = BeanDefinition<GetSettingsFindCrushVM>(null, null, GetSettingsFindCrushVM::class)
    definition23.definition = def23
    definition23.kind = Kind.Factory
    module.declareDefinition(definition23, Options(false, false))
    definition23.setIsViewModel()

    val def24: Scope.(DefinitionParameters) -> PostSettingsFindCrushVM = { PostSettingsFindCrushVM() }
    val definition24 = BeanDefinition<PostSettingsFindCrushVM>(null, null, PostSettingsFindCrushVM::class)
    definition24.definition = def24
    definition24.kind = Kind.Factory
    module.declareDefinition(definition24, Options(false, false))
    definition24.setIsViewModel()

    val def25: Scope.(DefinitionParameters) -> GetCrushMeLikeVM = { GetCrushMeLikeVM() }
    val definition25 = BeanDefinition<GetCrushMeLikeVM>(null, null, GetCrushMeLikeVM::class)
    definition25.definition = def25
    definition25.kind = Kind.Factory
    module.declareDefinition(definition25, Options(false, false))
    definition25.setIsViewModel()

    val def26: Scope.(DefinitionParameters) -> PostDislikeCrushVM = { PostDislikeCrushVM() }
    val definition26 = BeanDefinition<PostDislikeCrushVM>(null, null, PostDislikeCrushVM::class)
    definition26.definition = def26
    definition26.kind = Kind.Factory
    module.declareDefinition(definition26, Options(false, false))
    definition26.setIsViewModel()

    val def27: Scope.(DefinitionParameters) -> PostLikeCrushVM = { PostLikeCrushVM() }
    val definition27 = BeanDefinition<PostLikeCrushVM>(null, null, PostLikeCrushVM::class)
    definition27.definition = def27
    definition27.kind = Kind.Factory
    module.declareDefinition(definition27, Options(false, false))
    definition27.setIsViewModel()

    val def28: Scope.(DefinitionParameters) -> PostLoginWithFacebookVM = { PostLoginWithFacebookVM() }
    val definition28 = BeanDefinition<PostLoginWithFacebookVM>(null, null, PostLoginWithFacebookVM::class)
    definition28.definition = def28
    definition28.kind = Kind.Factory
    module.declareDefinition(definition28, Options(false, false))
    definition28.setIsViewModel()

    val def29: Scope.(DefinitionParameters) -> GetNotificationVM = { GetNotificationVM() }
    val definition29 = BeanDefinition<GetNotificationVM>(null, null, GetNotificationVM::class)
    definition29.definition = def29
    definition29.kind = Kind.Factory
    module.declareDefinition(definition29, Options(false, false))
    definition29.setIsViewModel()

    val def30: Scope.(DefinitionParameters) -> PostNotificationReadVM = { PostNotificationReadVM() }
    val definition30 = BeanDefinition<PostNotificationReadVM>(null, null, PostNotificationReadVM::class)
    definition30.definition = def30
    definition30.kind = Kind.Factory
    module.declareDefinition(definition30, Options(false, false))
    definition30.setIsViewModel()

    val def31: Scope.(DefinitionParameters) -> GetCounterNotificationVM = { GetCounterNotificationVM() }
    val definition31 = BeanDefinition<GetCounterNotificationVM>(null, null, GetCounterNotificationVM::class)
    definition31.definition = def31
    definition31.kind = Kind.Factory
    module.declareDefinition(definition31, Options(false, false))
    definition31.setIsViewModel()

    val def32: Scope.(DefinitionParameters) -> PostLoginPhoneVM = { PostLoginPhoneVM() }
    val definition32 = BeanDefinition<PostLoginPhoneVM>(null, null, PostLoginPhoneVM::class)
    definition32.definition = def32
    definition32.kind = Kind.Factory
    module.declareDefinition(definition32, Options(false, false))
    definition32.setIsViewModel()

    val def33: Scope.(DefinitionParameters) -> PostRegisterPhoneVM = { PostRegisterPhoneVM() }
    val definition33 = BeanDefinition<PostRegisterPhoneVM>(null, null, PostRegisterPhoneVM::class)
    definition33.definition = def33
    definition33.kind = Kind.Factory
    module.declareDefinition(definition33, Options(false, false))
    definition33.setIsViewModel()

    // The class name is used as it stands, including its lowercase first letter, in the type, the
    // constructor call and the class literal alike.
    val def34: Scope.(DefinitionParameters) -> postAddXuVM = { postAddXuVM() }
    val definition34 = BeanDefinition<postAddXuVM>(null, null, postAddXuVM::class)
    definition34.definition = def34
    definition34.kind = Kind.Factory
    module.declareDefinition(definition34, Options(false, false))
    definition34.setIsViewModel()
  }
}
