/*
 * Lets the user pick one image or several from the device's MediaStore images, grouped by folder.
 * getData queries every image, newest first, and groups the paths by bucket name. It puts an
 * all-images entry at the front and shows it through setDataForRecyclerView and initRecyclerView,
 * which build a fresh grid adapter. The activity passes the same numberIndexMap instance to every
 * adapter and reads its size and entries after each selection callback to update the counter and
 * build the result. When the limit is 1, the first selection returns "SINGLE_IMAGE" at once.
 * Otherwise tvFinish returns a JSON array under "MULTI_IMAGE". Picks made in the full-screen
 * dialog arrive over EventBus between onStart and onStop and are forwarded to the adapter.
 */
package vn.bridelor.truyencuoi.utils.GalleryPicker

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_gallery_picker.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseActivity
import vn.bridelor.truyencuoi.utils.GalleryPicker.Adapter.Adapter_RCV_GalleryPicker
import vn.bridelor.truyencuoi.utils.GalleryPicker.Model.ImageIndexModel
import vn.bridelor.truyencuoi.utils.GalleryPicker.Model.ImageModel
import vn.bridelor.truyencuoi.utils.GalleryPicker.Utils.EventPickImage
import vn.bridelor.truyencuoi.utils.common.EqualSpaceItemDecoration

class GalleryPickerActivity : BaseActivity() {
    private lateinit var adapterRcvGalleryPicker: Adapter_RCV_GalleryPicker
    /**
     * Upper limit on selected images, read from the "NUMBER_OF_IMAGE" extra. A value of 1 switches
     * the screen into single-pick mode, which returns as soon as an image is chosen.
     */
    private var numberOfImage = 1
    /**
     * Folder groups built by getData; once getData finishes, index 0 holds the all-images entry.
     */
    private var imageList: MutableList<ImageModel> = ArrayList()
    private var dialogFolderImage: DialogFolderImage? = null
    private var dialogImageFullScreen: DialogImageFullScreen? = null
    /**
     * LinkedHashMap keeps insertion order, so results come out in the order the entries were
     * added.
     */
    private var numberIndexMap: LinkedHashMap<String, ImageIndexModel> = LinkedHashMap()
    override fun getContentView(): Int {
        return R.layout.activity_gallery_picker
    }

    @SuppressLint("SetTextI18n")
    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        // Read before init, because init uses the limit for the counter text and the tvFinish
        // state.
        numberOfImage = getIntent().getIntExtra("NUMBER_OF_IMAGE", 1)
        // init configures the grid before getData attaches an adapter to it.
        init()
        getData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("SetTextI18n")
    private fun init() {
        // Starts from empty collections and a "0/N" counter, for example "0/5".
        imageList = ArrayList()
        numberIndexMap = LinkedHashMap()
        tvNumberImageSelected.text = "0/$numberOfImage"
        // Single mode has no finish step, because a selection returns immediately.
        if (numberOfImage == 1) {
            tvFinish.visibility = View.GONE
        } else {
            tvFinish.visibility = View.VISIBLE
            // Disabled and dimmed until at least one image is selected.
            tvFinish.isEnabled = false
            tvFinish.alpha = 0.7f
        }
        // Three-column vertical grid.
        val layoutManager =
            GridLayoutManager(
                baseContext,
                3,
                LinearLayoutManager.VERTICAL,
                false
            )
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(EqualSpaceItemDecoration(10))
    }

    @SuppressLint("SetTextI18n")
    private fun initRecyclerView(imageModel: ImageModel) {
        // Pairs each path with its position as a string key for the full-screen dialog; paths [a,
        // b] become ("0", a) and ("1", b).
        val listImages: MutableList<ImageIndexModel> = ArrayList()
        for (i in imageModel.listImagePath.indices) {
            val image = ImageIndexModel(i.toString(), imageModel.listImagePath[i])
            listImages.add(image)
        }
        // A new adapter is built for every folder shown. numberIndexMap is not cleared here, so
        // the same map carries over between folders.
        adapterRcvGalleryPicker = Adapter_RCV_GalleryPicker(
            baseContext,
            imageModel,
            numberIndexMap,
            numberOfImage,
            object : Adapter_RCV_GalleryPicker.GalleryPicker {
                override fun onItemSelected(
                    pathImage: String,
                    position: Int,
                    isSelected: Boolean
                ) {
                    // Counter text comes from the map size, for example 2 of 5 gives "2/5".
                    tvNumberImageSelected.text =
                        numberIndexMap.size.toString() + "/" + numberOfImage
                    if (numberOfImage == 1) {
                        val intent = Intent()
                        // After the loop, keyItem holds the last key in insertion order, which is
                        // the most recently added entry.
                        var keyItem = ""
                        for (entry in numberIndexMap.entries) {
                            keyItem = entry.key
                        }
                        if (numberIndexMap.containsKey(keyItem)) {
                            val imageIndex: ImageIndexModel? = numberIndexMap[keyItem]
                            if (imageIndex != null) {
                                // Both calls write the same key, so the extra ends up holding this
                                // single path.
                                intent.putExtra("SINGLE_IMAGE", imageIndex.pathImage)
                                intent.putExtra("SINGLE_IMAGE", imageIndex.pathImage)
                            }
                        }
                        // In single mode, any selection callback ends the activity with RESULT_OK.
                        setResult(RESULT_OK, intent)
                        finish()
                    } else {
                        // Multi mode keeps tvFinish enabled only while at least one entry is
                        // selected.
                        if (numberIndexMap.size != 0) {
                            tvFinish.isEnabled = true
                            tvFinish.alpha = 1f
                        } else {
                            tvFinish.isEnabled = false
                            tvFinish.alpha = 0.7f
                        }
                    }
                }

                override fun onItemClickFullScreen(pathImage: String, position: Int) {
                    // Dismisses any open full-screen dialog before replacing the reference, so
                    // only one is held at a time.
                    if (dialogImageFullScreen != null) {
                        dialogImageFullScreen!!.dismiss()
                    }
                    // The dialog receives the current folder's indexed paths, the tapped position,
                    // and both the current selection count and the limit.
                    dialogImageFullScreen =
                        DialogImageFullScreen.newInstance(
                            listImages,
                            position,
                            imageModel.folderName,
                            imageModel.listIndexSelected,
                            numberOfImage,
                            numberIndexMap.size
                        )
                    dialogImageFullScreen?.show(supportFragmentManager, "dialog_full_screen")
                }
            })
        recyclerView.adapter = adapterRcvGalleryPicker
    }

    @SuppressLint("SetTextI18n")
    fun getData() {
        // Cleared so that calling this again does not duplicate folders.
        imageList.clear()
        val uri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        )
        // No selection filter, so every image row is returned, sorted by DATE_TAKEN descending.
        // Paths inside each folder keep that newest-first order.
        val cursor =
            applicationContext.contentResolver.query(
                uri,
                projection,
                null,
                null,
                MediaStore.Images.Media.DATE_TAKEN + " DESC"
            )
        // With a null cursor nothing is grouped and no adapter is attached.
        if (cursor != null) {
            val columnIndexPath = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            val columnIndexFolder =
                cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            var folderIndex: Int
            var check = false
            // Each row is matched against the existing groups by a linear scan over folder names,
            // so the cost grows with rows times folders.
            while (cursor.moveToNext()) {
                folderIndex = 0
                check = false
                //lấy đường dẫn của ảnh
                val imgPath = cursor.getString(columnIndexPath)
                //Lấy tên thư mục của ảnh
                if (columnIndexFolder >= 0) {
                    val size = imageList.size
                    for (i in 0 until size) {
                        // A null or unreadable bucket name becomes an empty name, so all such
                        // images share one group.
                        val folderName = try {
                            (cursor.getString(columnIndexFolder) ?: "")
                        } catch (e: Exception) {
                            ""
                        }
                        if (imageList[i].folderName == folderName) {
                            check = true
                            folderIndex = i
                            break
                        }
                    }
                    //Lưu dường dẫn của ảnh đó vào cái được quản lý theo tên thư mục đó
                    if (check) {
                        // Copies the folder's list, appends the path, and assigns the copy back,
                        // instead of changing the old list in place.
                        val listImage: MutableList<String> =
                            ArrayList(imageList[folderIndex].listImagePath)
                        listImage.add(imgPath)
                        imageList[folderIndex].listImagePath = listImage
                    } else {
                        val listImage: MutableList<String?> =
                            ArrayList()
                        listImage.add(imgPath)
                        val imageModel = ImageModel()
                        imageModel.folderName = try {
                            (cursor.getString(columnIndexFolder) ?: "")
                        } catch (e: Exception) {
                            ""
                        }
                        imageModel.listImagePath = listImage
                        imageModel.listIndexSelected = ArrayList()
                        imageList.add(imageModel)
                    }
                }
            }
            cursor.close()

            // Logs each folder name and every path inside it.
            for (i in imageList.indices) {
                Log.e("FOLDER", imageList[i].folderName!!)
                for (j in imageList[i].listImagePath.indices) {
                    Log.e("FILE", imageList[i].listImagePath[j]!!)
                }
            }
            // The all-images list joins the folder lists in group order, so it is not in strict
            // date order. For example, rows A1, B1, A2 give A=[A1, A2] and B=[B1], and the
            // combined list is [A1, A2, B1].
            val imageTemp =
                ImageModel()
            imageTemp.folderName = getString(R.string.tat_ca_hinh_anh)
            val listImagePath: MutableList<String> =
                ArrayList()
            for (img: ImageModel in imageList) {
                listImagePath.addAll(img.listImagePath)
            }
            imageTemp.listImagePath = listImagePath
            imageTemp.listIndexSelected = ArrayList()
            // Inserted at index 0 so the all-images entry is listed and shown first.
            imageList.add(0, imageTemp)
            setDataForRecyclerView(imageList[0], imageList[0].folderName)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setDataForRecyclerView(imageModel: ImageModel, folderName: String?) {
        initRecyclerView(imageModel)
        // Label shows the folder and its image count, for example "Camera (12)".
        tvFolderName.text = folderName + " (" + imageModel.listImagePath.size + ")"
    }

    @OnClick(R.id.lnFolder)
    fun onClickListFolder() {
        // Closes any earlier folder dialog before a new one is created.
        if (dialogFolderImage != null) {
            dialogFolderImage!!.dismiss()
        }
        // The dialog gets the full imageList, including the all-images entry, and the current
        // label. A chosen folder rebuilds the grid with a new adapter.
        dialogFolderImage = DialogFolderImage.newInstance(
            imageList,
            tvFolderName.text.toString(),
            object : DialogFolderImage.EventDialog {
                override fun onItemClicked(data: ImageModel?) {
                    if (data != null) {
                        setDataForRecyclerView(data, data.folderName)
                    }
                }
            })
        dialogFolderImage?.show(supportFragmentManager)
    }

    @OnClick(R.id.imgBack, R.id.tvFinish)
    fun onClick(view: View) {
        when (view.id) {
            R.id.imgBack -> {
                finish()
            }
            R.id.tvFinish -> {
                // Tapping finish with nothing selected does nothing.
                if (numberIndexMap.size != 0) {
                    val intent = Intent()
                    val listImage: MutableList<String?> =
                        ArrayList()
                    // Collects the paths in the map's insertion order. Gson then serializes them
                    // as a JSON string array, for example ["/a.jpg","/b.jpg"].
                    for (entry in numberIndexMap.entries) {
                        val key = entry.key
                        val imageIndex: ImageIndexModel? = numberIndexMap[key]
                        if (imageIndex != null) {
                            listImage.add(imageIndex.pathImage)
                        }
                    }
                    intent.putExtra(
                        "MULTI_IMAGE",
                        Gson().toJson(listImage)
                    )
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    /**
     * Delivered on the main thread, because the adapter updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPickImageInFullScreen(event: EventPickImage) {
        adapterRcvGalleryPicker.pickImage(event.positionSelected)
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if a subscriber registers twice, so the registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // Unregistering when stopped means events are only received while the activity is started.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
