/*
 * Shows images one per page in a full-screen, horizontally snapping RecyclerView and lets the user
 * select or deselect them while a counter is kept up to date. newInstance writes the image list
 * and the selected indices into the arguments Bundle as JSON strings. initValue reads them back,
 * restores both counters and builds the slider, starting at the chosen position. Every toggle
 * reported by the adapter updates the shared numberImageSelected counter, pushes the new count
 * back to the adapter, refreshes the label and posts an EventPickImage on EventBus. Any exception
 * thrown during setup dismisses the dialog.
 */
package vn.bridelor.truyencuoi.utils.GalleryPicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import butterknife.OnClick
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.dialog_image_full_screen.view.*
import org.greenrobot.eventbus.EventBus
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseDialog
import vn.bridelor.truyencuoi.utils.checkNull
import vn.bridelor.truyencuoi.utils.GalleryPicker.Adapter.Adapter_RCV_Slider
import vn.bridelor.truyencuoi.utils.GalleryPicker.Model.ImageIndexModel
import vn.bridelor.truyencuoi.utils.GalleryPicker.Utils.EventPickImage

class DialogImageFullScreen : BaseDialog() {

    companion object {
        fun newInstance(
            listImages: List<ImageIndexModel?>?, posSelected: Int, folderName: String?, listIndexSelected: List<String>?,
            numberOfImage: Int, numberImageSelected: Int
        ): DialogImageFullScreen {
            val dialogImageFullScreen = DialogImageFullScreen()
            val bundle = Bundle()
            // Gson writes a null list as the JSON text null. When initValue decodes it, the result
            // is null in a non-null variable, which throws, and the catch then dismisses the
            // dialog.
            bundle.putString("IMAGE", Gson().toJson(listImages))
            bundle.putInt("POSITION_SELECTED", posSelected)
            bundle.putString("FOLDER_NAME", folderName)
            bundle.putString("LIST_INDEX_SELECTED", Gson().toJson(listIndexSelected))
            bundle.putInt("NUMBER_OF_IMAGE", numberOfImage)
            bundle.putInt("NUMBER_IMAGE_SELECTED", numberImageSelected)
            dialogImageFullScreen.arguments = bundle
            return dialogImageFullScreen
        }
    }

    private lateinit var adapterRcvSlider: Adapter_RCV_Slider

    /**
     * This running count is shared with the adapter and changes only through the selection
     * callback.
     */
    private var numberImageSelected = 0
    private var numberOfImage = 0


    override fun initFirst() {
        setDialogMatchParent(true)
        setMarginDialog(0)
    }

    override fun initValue(savedInstanceState: Bundle?) {
        if (arguments != null) {
            try {
                // The TypeTokens keep the generic element types, so Gson builds lists of
                // ImageIndexModel and String instead of untyped maps.
                val mImageIndexModelTypeList = object : TypeToken<ArrayList<ImageIndexModel>>() {}.type
                val mStringTypeList = object : TypeToken<ArrayList<String>>() {}.type
                val listImages: List<ImageIndexModel> = Gson().fromJson(requireArguments().getString("IMAGE"), mImageIndexModelTypeList)
                val posSelected = requireArguments().getInt("POSITION_SELECTED")
                val folderName = requireArguments().getString("FOLDER_NAME")
                val listIndexSelected: List<String> = Gson().fromJson(requireArguments().getString("LIST_INDEX_SELECTED"), mStringTypeList)
                // The defaults of 1 and 0 apply only when a key is missing, because newInstance
                // always writes both keys.
                numberOfImage = requireArguments().getInt("NUMBER_OF_IMAGE", 1)
                numberImageSelected = requireArguments().getInt("NUMBER_IMAGE_SELECTED", 0)
                // The label shows the selected count over numberOfImage; for example, 2 and 5 give
                // "2/5".
                requireView().tvNumberImageSelected.setText("$numberImageSelected/$numberOfImage")
                initRecyclerView(listImages, posSelected, folderName, listIndexSelected)
            } catch (ignore: Exception) {
                // A failure in decoding or in setting up the views closes the dialog instead of
                // leaving it partly built.
                dismiss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Full-screen mode is requested before super builds the view.
        setFullScreen()
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    private fun initRecyclerView(listImages: List<ImageIndexModel>, posSelected: Int, folderName: String?, listIndexSelected: List<String>) {
        // The local copy shadows the parameter, so the adapter receives its own ArrayList.
        val listImages: List<ImageIndexModel> = ArrayList(listImages)
        requireView().recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().recyclerView.setHasFixedSize(true)
        val pagerSnapHelper = PagerSnapHelper()
        // PagerSnapHelper makes each scroll settle on exactly one item, which gives page-by-page
        // sliding.
        pagerSnapHelper.attachToRecyclerView(requireView().recyclerView)
        // The adapter is created only while a context is available.
        context?.let {
            adapterRcvSlider = Adapter_RCV_Slider(
                it,
                checkNull(folderName),
                listIndexSelected.toMutableList(),
                numberOfImage,
                numberImageSelected,
                object : Adapter_RCV_Slider.SliderPicker {
                    override fun onItemSelected(pathImage: String?, position: Int, isSelected: Boolean) {
                        if (isSelected) {
                            // The pre-increment changes the field before the call, so the adapter
                            // and the label get the same new value; for example, 2 becomes 3 on
                            // select and 3 becomes 2 on deselect.
                            adapterRcvSlider.setNumberImageSelected(++numberImageSelected)
                        } else {
                            adapterRcvSlider.setNumberImageSelected(--numberImageSelected)
                        }
                        requireView().tvNumberImageSelected.setText("$numberImageSelected/$numberOfImage")
                        // Broadcasts the toggled position on the default EventBus to any
                        // registered subscriber.
                        EventBus.getDefault().post(EventPickImage(position))
                    }
                })
            requireView().recyclerView.setAdapter(adapterRcvSlider)
            adapterRcvSlider.setData(listImages)
            // This runs after setData, so the starting position already exists in the adapter when
            // it is scrolled to.
            requireView().recyclerView.scrollToPosition(posSelected)
        }
    }

    @OnClick(R.id.imgBack)
    fun onClickView() {
        dismiss()
    }

    override fun getContentView(): Int {
        return R.layout.dialog_image_full_screen
    }

}
