// Stand-in for eu.fiskur.chipcloud.ChipListener (ChipCloud library, JitPack only).
package eu.fiskur.chipcloud;

public interface ChipListener {
    void chipSelected(int index);

    void chipDeselected(int index);
}
