package vn.bridelor.truyencuoi.utils.GalleryPicker.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * One image folder for the picker: its name, the paths of its images and the positions (as text)
 * selected in it.
 */
public class ImageModel {
    private String folderName;
    private List<String> listImagePath = new ArrayList<>();
    private List<String> listIndexSelected = new ArrayList<>();

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public List<String> getListImagePath() {
        return listImagePath;
    }

    public void setListImagePath(List<String> listImagePath) {
        this.listImagePath = listImagePath;
    }

    public List<String> getListIndexSelected() {
        return listIndexSelected;
    }

    public void setListIndexSelected(List<String> listIndexSelected) {
        this.listIndexSelected = listIndexSelected;
    }
}
