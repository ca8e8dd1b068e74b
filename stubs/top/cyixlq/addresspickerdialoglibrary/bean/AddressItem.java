/*
 * Stand-in for AddressPickerDialog (top.cyixlq.addresspickerdialoglibrary), which no registry serves: one entry
 * of a level's list.
 */
package top.cyixlq.addresspickerdialoglibrary.bean;

public class AddressItem {
    private String address;
    private int id;
    private boolean checked;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
