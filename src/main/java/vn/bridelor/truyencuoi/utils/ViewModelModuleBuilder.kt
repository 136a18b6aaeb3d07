/*
 * Builds Koin definitions for the app's view models inside a module passed in by the caller.
 * invoke repeats the same six steps for each of 35 classes: it makes a creation lambda, wraps it
 * in a BeanDefinition keyed only by the class, attaches the lambda, marks it as a factory, adds it
 * to the module and tags it as a view model. The object implements Function1<Module, Unit>, which
 * has the same type as a Module.() -> Unit declaration, so it can be passed wherever such a lambda
 * is accepted. It keeps no state of its own. The only object it changes is the module, and no view
 * model is built while invoke runs.
 */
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
   * Each call declares all 35 definitions again on the module it is given. Calling it twice on the
   * same module would therefore declare every class a second time, and because override is false
   * in the options below, Koin rejects the second declaration of a class. The blocks do not depend
   * on one another, because every lambda only calls a no-argument constructor and never calls
   * get(). Their order is therefore free.
   */
  override fun invoke(module: Module) {
    // The lambda runs only when a view model is requested, not here. Every view model has a
    // no-argument constructor, so nothing else is resolved from Koin.
    val createPostLoginVM: Scope.(DefinitionParameters) -> PostLoginVM = { PostLoginVM() }
    // The two nulls are the qualifier and the scope name, and the third argument is the primary
    // type. With no qualifier, a definition is found by its class alone, so get<PostLoginVM>() or
    // a view-model lookup for PostLoginVM resolves to this entry. Without a scope name, the entry
    // is not tied to any named scope.
    val postLoginVMDefinition = BeanDefinition<PostLoginVM>(null, null, PostLoginVM::class)
    // The lambda is stored as the definition's builder. Koin calls it with the resolving Scope as
    // receiver and the caller's DefinitionParameters as argument. The lambda ignores both, so any
    // parameters passed at lookup time have no effect on the object that is built.
    postLoginVMDefinition.definition = createPostLoginVM
    // Factory means Koin runs the builder on every resolution instead of caching one instance. For
    // example, if two separate owners ask for PostLoginVM, they receive two distinct objects. A
    // Single kind would make every requester share the first object built.
    postLoginVMDefinition.kind = Kind.Factory
    // Options(false, false) sets created-at-start to false and override to false. The first flag
    // keeps Koin from building this view model eagerly when it starts. The second makes Koin
    // refuse another definition with the same class, qualifier and scope instead of silently
    // replacing this one.
    module.declareDefinition(postLoginVMDefinition, Options(false, false))
    // The five steps above only produce a plain factory. This call adds the view-model flag to the
    // definition, and Koin's Android view-model support relies on that flag. Every block below
    // ends with the same call, so a new block copied from here should keep it.
    postLoginVMDefinition.setIsViewModel()

    // This block follows the same recipe with GetUserMeVM. The lambda's declared return type, the
    // BeanDefinition type argument and the class literal must all name the same class, or the
    // assignment to definition does not compile.
    val createGetUserMeVM: Scope.(DefinitionParameters) -> GetUserMeVM = { GetUserMeVM() }
    val getUserMeVMDefinition = BeanDefinition<GetUserMeVM>(null, null, GetUserMeVM::class)
    getUserMeVMDefinition.definition = createGetUserMeVM
    getUserMeVMDefinition.kind = Kind.Factory
    module.declareDefinition(getUserMeVMDefinition, Options(false, false))
    getUserMeVMDefinition.setIsViewModel()

    // To add another view model, copy one whole block and change all three type references plus
    // the variable names. Omitting the declareDefinition line would leave the definition built but
    // never added to the module.
    val createGetAllConstantsVM: Scope.(DefinitionParameters) -> GetAllConstantsVM = { GetAllConstantsVM() }
    val getAllConstantsVMDefinition = BeanDefinition<GetAllConstantsVM>(null, null, GetAllConstantsVM::class)
    getAllConstantsVMDefinition.definition = createGetAllConstantsVM
    getAllConstantsVMDefinition.kind = Kind.Factory
    module.declareDefinition(getAllConstantsVMDefinition, Options(false, false))
    getAllConstantsVMDefinition.setIsViewModel()

    val createGetBlogVM: Scope.(DefinitionParameters) -> GetBlogVM = { GetBlogVM() }
    val getBlogVMDefinition = BeanDefinition<GetBlogVM>(null, null, GetBlogVM::class)
    getBlogVMDefinition.definition = createGetBlogVM
    getBlogVMDefinition.kind = Kind.Factory
    module.declareDefinition(getBlogVMDefinition, Options(false, false))
    getBlogVMDefinition.setIsViewModel()

    // GetPostsConfidedVM and GetPostsConfidedHotVM are different classes. They can therefore both
    // be registered without qualifiers, since each definition is keyed by its own class.
    val createGetPostsConfidedVM: Scope.(DefinitionParameters) -> GetPostsConfidedVM = { GetPostsConfidedVM() }
    val getPostsConfidedVMDefinition = BeanDefinition<GetPostsConfidedVM>(null, null, GetPostsConfidedVM::class)
    getPostsConfidedVMDefinition.definition = createGetPostsConfidedVM
    getPostsConfidedVMDefinition.kind = Kind.Factory
    module.declareDefinition(getPostsConfidedVMDefinition, Options(false, false))
    getPostsConfidedVMDefinition.setIsViewModel()

    val createGetPostsConfidedHotVM: Scope.(DefinitionParameters) -> GetPostsConfidedHotVM = { GetPostsConfidedHotVM() }
    val getPostsConfidedHotVMDefinition = BeanDefinition<GetPostsConfidedHotVM>(null, null, GetPostsConfidedHotVM::class)
    getPostsConfidedHotVMDefinition.definition = createGetPostsConfidedHotVM
    getPostsConfidedHotVMDefinition.kind = Kind.Factory
    module.declareDefinition(getPostsConfidedHotVMDefinition, Options(false, false))
    getPostsConfidedHotVMDefinition.setIsViewModel()

    val createGetBlogVideoVM: Scope.(DefinitionParameters) -> GetBlogVideoVM = { GetBlogVideoVM() }
    val getBlogVideoVMDefinition = BeanDefinition<GetBlogVideoVM>(null, null, GetBlogVideoVM::class)
    getBlogVideoVMDefinition.definition = createGetBlogVideoVM
    getBlogVideoVMDefinition.kind = Kind.Factory
    module.declareDefinition(getBlogVideoVMDefinition, Options(false, false))
    getBlogVideoVMDefinition.setIsViewModel()

    // The lambda runs only when a GetBannerVM is requested, so a constructor failure would surface
    // at that request and not when the module is declared.
    val createGetBannerVM: Scope.(DefinitionParameters) -> GetBannerVM = { GetBannerVM() }
    val getBannerVMDefinition = BeanDefinition<GetBannerVM>(null, null, GetBannerVM::class)
    getBannerVMDefinition.definition = createGetBannerVM
    getBannerVMDefinition.kind = Kind.Factory
    module.declareDefinition(getBannerVMDefinition, Options(false, false))
    getBannerVMDefinition.setIsViewModel()

    // Each crush-related class below is registered separately and has no link to the others.
    // Resolving GetFindCrushVM never creates GetFindCrushOtherVM, GetUserCrushMaleVM or
    // GetFindCrushFemaleVM.
    val createGetFindCrushVM: Scope.(DefinitionParameters) -> GetFindCrushVM = { GetFindCrushVM() }
    val getFindCrushVMDefinition = BeanDefinition<GetFindCrushVM>(null, null, GetFindCrushVM::class)
    getFindCrushVMDefinition.definition = createGetFindCrushVM
    getFindCrushVMDefinition.kind = Kind.Factory
    module.declareDefinition(getFindCrushVMDefinition, Options(false, false))
    getFindCrushVMDefinition.setIsViewModel()

    val createGetFindCrushOtherVM: Scope.(DefinitionParameters) -> GetFindCrushOtherVM = { GetFindCrushOtherVM() }
    val getFindCrushOtherVMDefinition = BeanDefinition<GetFindCrushOtherVM>(null, null, GetFindCrushOtherVM::class)
    getFindCrushOtherVMDefinition.definition = createGetFindCrushOtherVM
    getFindCrushOtherVMDefinition.kind = Kind.Factory
    module.declareDefinition(getFindCrushOtherVMDefinition, Options(false, false))
    getFindCrushOtherVMDefinition.setIsViewModel()

    val createGetUserCrushMaleVM: Scope.(DefinitionParameters) -> GetUserCrushMaleVM = { GetUserCrushMaleVM() }
    val getUserCrushMaleVMDefinition = BeanDefinition<GetUserCrushMaleVM>(null, null, GetUserCrushMaleVM::class)
    getUserCrushMaleVMDefinition.definition = createGetUserCrushMaleVM
    getUserCrushMaleVMDefinition.kind = Kind.Factory
    module.declareDefinition(getUserCrushMaleVMDefinition, Options(false, false))
    getUserCrushMaleVMDefinition.setIsViewModel()

    val createGetFindCrushFemaleVM: Scope.(DefinitionParameters) -> GetFindCrushFemaleVM = { GetFindCrushFemaleVM() }
    val getFindCrushFemaleVMDefinition = BeanDefinition<GetFindCrushFemaleVM>(null, null, GetFindCrushFemaleVM::class)
    getFindCrushFemaleVMDefinition.definition = createGetFindCrushFemaleVM
    getFindCrushFemaleVMDefinition.kind = Kind.Factory
    module.declareDefinition(getFindCrushFemaleVMDefinition, Options(false, false))
    getFindCrushFemaleVMDefinition.setIsViewModel()

    // GetCommentVM and PostAddCommentVM, which follows, are separate factories. A screen that uses
    // both holds two independent objects, and they share no state through this module.
    val createGetCommentVM: Scope.(DefinitionParameters) -> GetCommentVM = { GetCommentVM() }
    val getCommentVMDefinition = BeanDefinition<GetCommentVM>(null, null, GetCommentVM::class)
    getCommentVMDefinition.definition = createGetCommentVM
    getCommentVMDefinition.kind = Kind.Factory
    module.declareDefinition(getCommentVMDefinition, Options(false, false))
    getCommentVMDefinition.setIsViewModel()

    val createPostAddCommentVM: Scope.(DefinitionParameters) -> PostAddCommentVM = { PostAddCommentVM() }
    val postAddCommentVMDefinition = BeanDefinition<PostAddCommentVM>(null, null, PostAddCommentVM::class)
    postAddCommentVMDefinition.definition = createPostAddCommentVM
    postAddCommentVMDefinition.kind = Kind.Factory
    module.declareDefinition(postAddCommentVMDefinition, Options(false, false))
    postAddCommentVMDefinition.setIsViewModel()

    val createPostAddConfideVM: Scope.(DefinitionParameters) -> PostAddConfideVM = { PostAddConfideVM() }
    val postAddConfideVMDefinition = BeanDefinition<PostAddConfideVM>(null, null, PostAddConfideVM::class)
    postAddConfideVMDefinition.definition = createPostAddConfideVM
    postAddConfideVMDefinition.kind = Kind.Factory
    module.declareDefinition(postAddConfideVMDefinition, Options(false, false))
    postAddConfideVMDefinition.setIsViewModel()

    val createPostUserUpdateVM: Scope.(DefinitionParameters) -> PostUserUpdateVM = { PostUserUpdateVM() }
    val postUserUpdateVMDefinition = BeanDefinition<PostUserUpdateVM>(null, null, PostUserUpdateVM::class)
    postUserUpdateVMDefinition.definition = createPostUserUpdateVM
    postUserUpdateVMDefinition.kind = Kind.Factory
    module.declareDefinition(postUserUpdateVMDefinition, Options(false, false))
    postUserUpdateVMDefinition.setIsViewModel()

    // PostAvatarFileVM is built with no arguments like the rest. The Scope receiver is available
    // to the lambda, but nothing is resolved from it.
    val createPostAvatarFileVM: Scope.(DefinitionParameters) -> PostAvatarFileVM = { PostAvatarFileVM() }
    val postAvatarFileVMDefinition = BeanDefinition<PostAvatarFileVM>(null, null, PostAvatarFileVM::class)
    postAvatarFileVMDefinition.definition = createPostAvatarFileVM
    postAvatarFileVMDefinition.kind = Kind.Factory
    module.declareDefinition(postAvatarFileVMDefinition, Options(false, false))
    postAvatarFileVMDefinition.setIsViewModel()

    val createPostListPhotoFileVM: Scope.(DefinitionParameters) -> PostListPhotoFileVM = { PostListPhotoFileVM() }
    val postListPhotoFileVMDefinition = BeanDefinition<PostListPhotoFileVM>(null, null, PostListPhotoFileVM::class)
    postListPhotoFileVMDefinition.definition = createPostListPhotoFileVM
    postListPhotoFileVMDefinition.kind = Kind.Factory
    module.declareDefinition(postListPhotoFileVMDefinition, Options(false, false))
    postListPhotoFileVMDefinition.setIsViewModel()

    val createGetUserDetailMeVM: Scope.(DefinitionParameters) -> GetUserDetailMeVM = { GetUserDetailMeVM() }
    val getUserDetailMeVMDefinition = BeanDefinition<GetUserDetailMeVM>(null, null, GetUserDetailMeVM::class)
    getUserDetailMeVMDefinition.definition = createGetUserDetailMeVM
    getUserDetailMeVMDefinition.kind = Kind.Factory
    module.declareDefinition(getUserDetailMeVMDefinition, Options(false, false))
    getUserDetailMeVMDefinition.setIsViewModel()

    // GetMyPostsConfidedHotVM is a class distinct from GetPostsConfidedHotVM declared earlier, so
    // the two keys do not collide even though both have null qualifiers.
    val createGetMyPostsConfidedHotVM: Scope.(DefinitionParameters) -> GetMyPostsConfidedHotVM = { GetMyPostsConfidedHotVM() }
    val getMyPostsConfidedHotVMDefinition = BeanDefinition<GetMyPostsConfidedHotVM>(null, null, GetMyPostsConfidedHotVM::class)
    getMyPostsConfidedHotVMDefinition.definition = createGetMyPostsConfidedHotVM
    getMyPostsConfidedHotVMDefinition.kind = Kind.Factory
    module.declareDefinition(getMyPostsConfidedHotVMDefinition, Options(false, false))
    getMyPostsConfidedHotVMDefinition.setIsViewModel()

    // The delete and update confide view models get their own factories. An instance of one is
    // never handed out for a request for the other.
    val createDeletePostsConfidedVM: Scope.(DefinitionParameters) -> DeletePostsConfidedVM = { DeletePostsConfidedVM() }
    val deletePostsConfidedVMDefinition = BeanDefinition<DeletePostsConfidedVM>(null, null, DeletePostsConfidedVM::class)
    deletePostsConfidedVMDefinition.definition = createDeletePostsConfidedVM
    deletePostsConfidedVMDefinition.kind = Kind.Factory
    module.declareDefinition(deletePostsConfidedVMDefinition, Options(false, false))
    deletePostsConfidedVMDefinition.setIsViewModel()

    val createPostUpdateConfideVM: Scope.(DefinitionParameters) -> PostUpdateConfideVM = { PostUpdateConfideVM() }
    val postUpdateConfideVMDefinition = BeanDefinition<PostUpdateConfideVM>(null, null, PostUpdateConfideVM::class)
    postUpdateConfideVMDefinition.definition = createPostUpdateConfideVM
    postUpdateConfideVMDefinition.kind = Kind.Factory
    module.declareDefinition(postUpdateConfideVMDefinition, Options(false, false))
    postUpdateConfideVMDefinition.setIsViewModel()

    val createPostReportVM: Scope.(DefinitionParameters) -> PostReportVM = { PostReportVM() }
    val postReportVMDefinition = BeanDefinition<PostReportVM>(null, null, PostReportVM::class)
    postReportVMDefinition.definition = createPostReportVM
    postReportVMDefinition.kind = Kind.Factory
    module.declareDefinition(postReportVMDefinition, Options(false, false))
    postReportVMDefinition.setIsViewModel()

    // GetSettingsFindCrushVM and PostSettingsFindCrushVM are paired only by name. Each is resolved
    // and built independently.
    val createGetSettingsFindCrushVM: Scope.(DefinitionParameters) -> GetSettingsFindCrushVM = { GetSettingsFindCrushVM() }
    val getSettingsFindCrushVMDefinition = BeanDefinition<GetSettingsFindCrushVM>(null, null, GetSettingsFindCrushVM::class)
    getSettingsFindCrushVMDefinition.definition = createGetSettingsFindCrushVM
    getSettingsFindCrushVMDefinition.kind = Kind.Factory
    module.declareDefinition(getSettingsFindCrushVMDefinition, Options(false, false))
    getSettingsFindCrushVMDefinition.setIsViewModel()

    val createPostSettingsFindCrushVM: Scope.(DefinitionParameters) -> PostSettingsFindCrushVM = { PostSettingsFindCrushVM() }
    val postSettingsFindCrushVMDefinition = BeanDefinition<PostSettingsFindCrushVM>(null, null, PostSettingsFindCrushVM::class)
    postSettingsFindCrushVMDefinition.definition = createPostSettingsFindCrushVM
    postSettingsFindCrushVMDefinition.kind = Kind.Factory
    module.declareDefinition(postSettingsFindCrushVMDefinition, Options(false, false))
    postSettingsFindCrushVMDefinition.setIsViewModel()

    val createGetCrushMeLikeVM: Scope.(DefinitionParameters) -> GetCrushMeLikeVM = { GetCrushMeLikeVM() }
    val getCrushMeLikeVMDefinition = BeanDefinition<GetCrushMeLikeVM>(null, null, GetCrushMeLikeVM::class)
    getCrushMeLikeVMDefinition.definition = createGetCrushMeLikeVM
    getCrushMeLikeVMDefinition.kind = Kind.Factory
    module.declareDefinition(getCrushMeLikeVMDefinition, Options(false, false))
    getCrushMeLikeVMDefinition.setIsViewModel()

    // Like every other view model here, the dislike and like view models are built fresh on each
    // resolution, because both are declared as Factory.
    val createPostDislikeCrushVM: Scope.(DefinitionParameters) -> PostDislikeCrushVM = { PostDislikeCrushVM() }
    val postDislikeCrushVMDefinition = BeanDefinition<PostDislikeCrushVM>(null, null, PostDislikeCrushVM::class)
    postDislikeCrushVMDefinition.definition = createPostDislikeCrushVM
    postDislikeCrushVMDefinition.kind = Kind.Factory
    module.declareDefinition(postDislikeCrushVMDefinition, Options(false, false))
    postDislikeCrushVMDefinition.setIsViewModel()

    val createPostLikeCrushVM: Scope.(DefinitionParameters) -> PostLikeCrushVM = { PostLikeCrushVM() }
    val postLikeCrushVMDefinition = BeanDefinition<PostLikeCrushVM>(null, null, PostLikeCrushVM::class)
    postLikeCrushVMDefinition.definition = createPostLikeCrushVM
    postLikeCrushVMDefinition.kind = Kind.Factory
    module.declareDefinition(postLikeCrushVMDefinition, Options(false, false))
    postLikeCrushVMDefinition.setIsViewModel()

    // This block follows the same six steps as the others. Only the class PostLoginWithFacebookVM
    // differs.
    val createPostLoginWithFacebookVM: Scope.(DefinitionParameters) -> PostLoginWithFacebookVM = { PostLoginWithFacebookVM() }
    val postLoginWithFacebookVMDefinition = BeanDefinition<PostLoginWithFacebookVM>(null, null, PostLoginWithFacebookVM::class)
    postLoginWithFacebookVMDefinition.definition = createPostLoginWithFacebookVM
    postLoginWithFacebookVMDefinition.kind = Kind.Factory
    module.declareDefinition(postLoginWithFacebookVMDefinition, Options(false, false))
    postLoginWithFacebookVMDefinition.setIsViewModel()

    val createGetNotificationVM: Scope.(DefinitionParameters) -> GetNotificationVM = { GetNotificationVM() }
    val getNotificationVMDefinition = BeanDefinition<GetNotificationVM>(null, null, GetNotificationVM::class)
    getNotificationVMDefinition.definition = createGetNotificationVM
    getNotificationVMDefinition.kind = Kind.Factory
    module.declareDefinition(getNotificationVMDefinition, Options(false, false))
    getNotificationVMDefinition.setIsViewModel()

    // A new Options object with the same two false flags is created for each declaration. Changing
    // the flags for one block therefore affects only that view model.
    val createPostNotificationReadVM: Scope.(DefinitionParameters) -> PostNotificationReadVM = { PostNotificationReadVM() }
    val postNotificationReadVMDefinition = BeanDefinition<PostNotificationReadVM>(null, null, PostNotificationReadVM::class)
    postNotificationReadVMDefinition.definition = createPostNotificationReadVM
    postNotificationReadVMDefinition.kind = Kind.Factory
    module.declareDefinition(postNotificationReadVMDefinition, Options(false, false))
    postNotificationReadVMDefinition.setIsViewModel()

    val createGetCounterNotificationVM: Scope.(DefinitionParameters) -> GetCounterNotificationVM = { GetCounterNotificationVM() }
    val getCounterNotificationVMDefinition = BeanDefinition<GetCounterNotificationVM>(null, null, GetCounterNotificationVM::class)
    getCounterNotificationVMDefinition.definition = createGetCounterNotificationVM
    getCounterNotificationVMDefinition.kind = Kind.Factory
    module.declareDefinition(getCounterNotificationVMDefinition, Options(false, false))
    getCounterNotificationVMDefinition.setIsViewModel()

    // PostLoginPhoneVM and PostRegisterPhoneVM get separate entries. A second block for either
    // class in this module would be rejected because override is false.
    val createPostLoginPhoneVM: Scope.(DefinitionParameters) -> PostLoginPhoneVM = { PostLoginPhoneVM() }
    val postLoginPhoneVMDefinition = BeanDefinition<PostLoginPhoneVM>(null, null, PostLoginPhoneVM::class)
    postLoginPhoneVMDefinition.definition = createPostLoginPhoneVM
    postLoginPhoneVMDefinition.kind = Kind.Factory
    module.declareDefinition(postLoginPhoneVMDefinition, Options(false, false))
    postLoginPhoneVMDefinition.setIsViewModel()

    val createPostRegisterPhoneVM: Scope.(DefinitionParameters) -> PostRegisterPhoneVM = { PostRegisterPhoneVM() }
    val postRegisterPhoneVMDefinition = BeanDefinition<PostRegisterPhoneVM>(null, null, PostRegisterPhoneVM::class)
    postRegisterPhoneVMDefinition.definition = createPostRegisterPhoneVM
    postRegisterPhoneVMDefinition.kind = Kind.Factory
    module.declareDefinition(postRegisterPhoneVMDefinition, Options(false, false))
    postRegisterPhoneVMDefinition.setIsViewModel()

    // The class is used under its lowercase name, postAddXuVM, exactly as imported. Only the local
    // variable names use a capitalised form.
    val createPostAddXuVM: Scope.(DefinitionParameters) -> postAddXuVM = { postAddXuVM() }
    val postAddXuVMDefinition = BeanDefinition<postAddXuVM>(null, null, postAddXuVM::class)
    postAddXuVMDefinition.definition = createPostAddXuVM
    postAddXuVMDefinition.kind = Kind.Factory
    module.declareDefinition(postAddXuVMDefinition, Options(false, false))
    // After this last flag is set, the module holds all 35 view-model definitions. None of them
    // has been instantiated yet.
    postAddXuVMDefinition.setIsViewModel()
  }
}
