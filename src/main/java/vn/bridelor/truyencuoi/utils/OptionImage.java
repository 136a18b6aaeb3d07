/*
 * Offers the user a choice between taking a photo and picking from the gallery, and turns the
 * outcome into callbacks. Building an instance immediately requests permissions and, once they are
 * granted, shows the choice dialog; the camera path launches a capture into a new file and the
 * gallery path starts the picker activity for a result. The host activity must pass its
 * onActivityResult arguments to handleResultOptionImage on this same instance, because the
 * camera's output Uri is kept in a field between launch and result. Outcomes arrive through
 * EventHandleResult, which may be left unset.
 */
package vn.bridelor.truyencuoi.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import vn.bridelor.truyencuoi.utils.GalleryPicker.GalleryPickerActivity;

public class OptionImage {
    private Activity mActivity;
    private Context mContext;
    /**
     * Distinct request codes let handleResultOptionImage tell which launch a result belongs to.
     */
    private static final int CHOOSE_SINGLE_IMAGE = 1996;
    private static final int CHOOSE_MULTI_IMAGE = 2;
    private static final int CODE_ACTION_IMAGE_CAPTURE = 21;
    private EventHandleResult listener;
    private Uri fileUri = null;
    private int NUMBER_IMAGE = 1;


    private OptionImage(Builder builder, Activity activity, Context context) {
        this.mActivity = activity;
        this.mContext = context;
        // Non-positive counts fall back to 1; e.g. setNumberImage(0) gives single-image mode,
        // while 3 gives multi-image mode in opendGallery.
        this.NUMBER_IMAGE = builder.NUMBER_IMAGE > 0 ? builder.NUMBER_IMAGE : 1;
        this.listener = builder.listener;
        // The permission check and dialog start during construction, so build() both creates the
        // object and shows the choice.
        showDialogOptionImage();
    }

    public static class Builder {
        private Activity mActivity;
        private Context mContext;
        private EventHandleResult listener;
        private int NUMBER_IMAGE = 1;


        public Builder(Activity mActivity, Context mContext) {
            this.mActivity = mActivity;
            this.mContext = mContext;
        }

        public OptionImage build() {
            return new OptionImage(this, mActivity, mContext);
        }

        public Builder setListener(EventHandleResult listener) {
            this.listener = listener;
            return this;
        }


        public Builder setNumberImage(int NUMBER_IMAGE) {
            this.NUMBER_IMAGE = NUMBER_IMAGE;
            return this;
        }
    }

    /**
     * A result code other than RESULT_OK, such as a cancel, produces no callback at all; only
     * missing data, a missing path or a missing output Uri triggers onHandleFailed.
     */
    public void handleResultOptionImage(int requestCode, int resultCode, Intent data) {
        if (requestCode == CHOOSE_SINGLE_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The picker is expected to return a single path under the "SINGLE_IMAGE"
                    // extra.
                    String imagePath = data.getStringExtra("SINGLE_IMAGE");
                    if (imagePath == null) {
                        if (listener != null) {
                            listener.onHandleFailed();
                        }
                        return;
                    }
                    if (listener != null) {
                        listener.onHandleDonePickSingleImage(imagePath);
                    }
                } else {
                    if (listener != null) {
                        listener.onHandleFailed();
                    }
                }
            }
        } else if (requestCode == CHOOSE_MULTI_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String imagePath = data.getStringExtra("MULTI_IMAGE");
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<String>>() {
                    }.getType();
                    // The multi-pick result is a JSON array of path strings; if the extra is
                    // missing, fromJson gets null and returns null, which is reported as a
                    // failure.
                    List<String> listImage = gson.fromJson(imagePath, type);
                    if (listImage == null) {
                        if (listener != null) {
                            listener.onHandleFailed();
                        }
                        return;
                    }
                    if (listener != null) {
                        listener.onHandleDonePickMultiImage(listImage);
                    }
                } else {
                    if (listener != null) {
                        listener.onHandleFailed();
                    }
                }
            }
        } else if (requestCode == CODE_ACTION_IMAGE_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                // fileUri is set only by openCamera on this instance, so a capture result
                // delivered to a different instance ends up here.
                if (fileUri == null) {
                    if (listener != null) {
                        listener.onHandleFailed();
                    }
                    return;
                }
                if (fileUri.getPath() == null) {
                    if (listener != null) {
                        listener.onHandleFailed();
                    }
                    return;
                }
                if (listener != null) {
                    // The camera wrote to the file given in EXTRA_OUTPUT, so the path comes from
                    // that Uri rather than from the returned Intent.
                    listener.onHandleDoneCamera(fileUri.getPath());
                }
            }
        }
    }

    private void showDialogOptionImage() {
        // Before Android 13 (API 33) storage access needs the legacy read and write permissions;
        // from 13 on, READ_MEDIA_IMAGES takes their place. The camera permission is requested in
        // both cases.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            TedPermission.create()
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            // The dialog appears only after every listed permission is granted; on
                            // denial nothing is shown.
                            new AppMessageN.ShowDialogOptionImage.Builder(mActivity)
                                    .setEventClickOpenCamera(new AppMessageN.EventClickOpenCamera() {
                                        @Override
                                        public void onClickCamera() {
                                            openCamera();
                                        }
                                    })
                                    .setEventClickOpenGallery(new AppMessageN.EventClickOpenGallery() {
                                        @Override
                                        public void onClickGallery() {
                                            opendGallery(NUMBER_IMAGE);
                                        }
                                    }).build();
                        }

                        @Override
                        public void onPermissionDenied(List<String> deniedPermissions) {

                        }
                    }).setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA)
                    .check();
        } else {
            TedPermission.create()
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            new AppMessageN.ShowDialogOptionImage.Builder(mActivity)
                                    .setEventClickOpenCamera(new AppMessageN.EventClickOpenCamera() {
                                        @Override
                                        public void onClickCamera() {
                                            openCamera();
                                        }
                                    })
                                    .setEventClickOpenGallery(new AppMessageN.EventClickOpenGallery() {
                                        @Override
                                        public void onClickGallery() {
                                            opendGallery(NUMBER_IMAGE);
                                        }
                                    }).build();
                        }

                        @Override
                        public void onPermissionDenied(List<String> deniedPermissions) {

                        }
                    }).setPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.CAMERA)
                    .check();
        }
    }

    /**
     * A count above 1 uses the multi request code, so the result is read as a JSON list; otherwise
     * the single code and a plain path are used. The count also reaches the picker as
     * NUMBER_OF_IMAGE.
     */
    private void opendGallery(int NUMBER_IMAGE) {
        Intent intent = new Intent(mActivity, GalleryPickerActivity.class);
        intent.putExtra("NUMBER_OF_IMAGE", NUMBER_IMAGE);
        if (NUMBER_IMAGE > 1) {
            mActivity.startActivityForResult(intent, CHOOSE_MULTI_IMAGE);
        } else {
            mActivity.startActivityForResult(intent, CHOOSE_SINGLE_IMAGE);
        }

    }

    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = mContext.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null) {
                return null;
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void openCamera() {
        // Cleared first so a stale Uri from an earlier capture is never reported if this launch
        // fails.
        fileUri = null;
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Allow a file:// URI to be handed to the camera app
        try {
            // The method is looked up by reflection; if that fails the stack trace is printed and
            // the launch continues.
            StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        File photoFile = getOutputPhotoFile();
        // A null file means the directory could not be created; the failure is reported and the
        // camera is not started.
        if (photoFile == null) {
            if (listener != null) {
                listener.onHandleFailed();
            }
            return;
        }
        fileUri = Uri.fromFile(photoFile);
        intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        mActivity.startActivityForResult(intentCamera, CODE_ACTION_IMAGE_CAPTURE);
    }

    private File getOutputPhotoFile() {
        File directory = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), mContext.getPackageName());
        // Files go into a folder named after the package inside the shared Pictures directory; if
        // that folder is missing and cannot be made, null signals failure.
        if (!directory.exists() && !directory.mkdirs()) {
            return null;
        }
        // Names follow IMG_yyyyMMdd_HHmmss.jpg, so two captures within the same second get the
        // same path. The file is not created here; the camera app writes it through EXTRA_OUTPUT.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.SIMPLIFIED_CHINESE).format(new Date());
        String photoFile = "IMG_" + timeStamp + ".jpg";
        String filename = directory.getPath() + File.separator + photoFile;
        return new File(filename);
    }

    /**
     * At most one of these methods is called per handled result or per failed camera setup.
     */
    public interface EventHandleResult {
        void onHandleDonePickSingleImage(String path);

        void onHandleDoneCamera(String path);

        void onHandleDonePickMultiImage(List<String> listImage);

        void onHandleFailed();
    }

}
