/*
 * Edits a delivery address, either blank for a new one or prefilled from an AddressBean passed as
 * the "data" extra, in which case saving goes through amend instead of addaddress. The region is
 * picked in a three-level bottom-sheet picker whose lists are built from the areanBean tree. The
 * picker reports list positions, and onResult turns them into the province, city and area ids kept
 * in the fields. The default switch keeps id_default at "1" or "0". Network results arrive in
 * syntony keyed by header, which dismisses the loading dialog and closes the screen after a save.
 */
package com.raldelor.shayun.homemodule

import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.quavalia.myapplication.net.HttpController
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.bean.AreanBean
import com.raldelor.shayun.bean.CommonAddressBean.DataBean.AddressBean
import com.raldelor.shayun.tools.RegularVertificaionTool
import com.raldelor.shayun.tools.ToasTool
import com.raldelor.shayun.widget.navwidget.switchbutton.SwitchButton
import top.cyixlq.addresspickerdialoglibrary.AddressBottomSheetDialog
import top.cyixlq.addresspickerdialoglibrary.bean.AddressItem

/**
 * 新增 修改地址
 */
class AddAddressActivity : CommonBaseActivity() {
    /**
     * Null means add mode; when set from the intent it means edit mode, and its id is passed to
     * amend.
     */
    var addressBean: AddressBean? = null
    /**
     * Region ids are held as strings. They stay empty until setDetail or the picker fills them,
     * and the save checks reject any empty one.
     */
    var province_id: String = ""
    var city_id: String = ""
    var area_id: String = ""
    /**
     * Region tree for the picker, assigned only in syntony for an "area" result; while it is null,
     * getAddressList returns empty lists.
     */
    var areanBean:AreanBean?=null
    /**
     * "1" while the default switch is on and "0" otherwise; it starts at "0".
     */
    var id_default:String = "0"
    override fun initData() {
        changeStatusBarTextColor(true)
        addressBean = intent.getParcelableExtra<AddressBean>("data")
        // Runs before the switch listener below is attached.
        setDetail(addressBean)
        area()
        findViewById<TextView>(R.id.edit_address).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showAddress()
            }
        })
        findViewById<SwitchButton>(R.id.sw_address).setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                if (isChecked) {
                    id_default = "1"
                } else if (!isChecked) {
                    id_default = "0"
                }
            }
        })
        findViewById<Button>(R.id.btn_saveAddress).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The mode is chosen by whether an AddressBean arrived in the intent.
                if (addressBean == null) {
                    addaddress(findViewById<EditText>(R.id.ed_name).text.toString(), findViewById<EditText>(R.id.ed_tel).text.toString(), province_id, city_id, area_id, findViewById<EditText>(R.id.ed_address).text.toString(), id_default)
                } else {
                    amend(findViewById<EditText>(R.id.ed_name).text.toString(), addressBean!!.id.toString(), findViewById<EditText>(R.id.ed_tel).text.toString(), province_id, city_id, area_id, findViewById<EditText>(R.id.ed_address).text.toString(), id_default)

                }
            }

        })
    }

    override fun setImmersionColor(): Int {
        return android.R.color.white
    }

    override fun layoutId(): Int {
        return R.layout.own_addaddress_activity
    }

    override fun onRequest() {

    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    /**
     * Shared result callback in which the header names the request that finished. Both the success
     * and failure paths dismiss the loading dialog shown by addaddress or amend.
     */
    var syntony: HttpController.HttpResultBack<Any> = object : HttpController.HttpResultBack<Any> {
        override fun onSuccess(header: String?, any: Any?) {
            dismissLoading()
            when (header) {
                "area" -> {
                    // The type check guards the assignment, so a payload that is not an AreanBean
                    // leaves the tree unchanged.
                    if (any is AreanBean) {
                        areanBean=any
                    }
                }
                "addaddress", "amend" -> {
                    // After a successful add or edit, finishing returns the user to the previous
                    // screen.
                    finish()
                }
            }
        }

        override fun onFailure(errorCode: Int, msg: String, header: String?) {
            dismissLoading()
            // Shows the returned message as-is and stays on this screen, so the form is kept for
            // another try.
            Toast.makeText(this@AddAddressActivity, msg, Toast.LENGTH_LONG).show()
        }

    }

    fun area() {
    }

    fun showAddress() {
        val mDialog = AddressBottomSheetDialog(this@AddAddressActivity)
        // Three levels: province, city and area.
        mDialog.setMaxLevel(3)
        mDialog.dialogTitle = ""
        mDialog.setTabDefaultText("请选择")
        mDialog .setTabSelectChangeListener(object : AddressBottomSheetDialog.EventListener {
            override fun onTabSelectChange(level: Int, parentId: Any?, thrid: Int) { //控制子item的显示
                Log.e("xxx", "level：" + level + "  parentId:" + parentId + " thrid:" + thrid)
                // A null parentId becomes 0 before the cast to Int.
                mDialog.setCurrentAddressList(getAddressList(level, (if (parentId == null) 0 else parentId) as Int, thrid), level)
            }

            // The three ints are list positions, not server ids, because getAddressList numbers
            // items 0, 1, 2 and so on. They are walked down areanBean to read the real ids. For
            // example, positions 2, 0 and 5 set area_id from data[2].children[0].children[5].id.
            // This needs areanBean to be non-null.
            override fun onResult(address: String, province_id: Int, city_id: Int, area_id: Int) {
                val tv = findViewById<TextView>(R.id.edit_address)
                tv.text = address.toString()
                mDialog.dismiss()
                this@AddAddressActivity.province_id = areanBean!!.data.get(province_id).id.toString()
                this@AddAddressActivity.city_id = areanBean!!.data.get(province_id).getChildren().get(city_id).getId().toString()
                this@AddAddressActivity.area_id = areanBean!!.data.get(province_id).getChildren().get(city_id).getChildren().get(area_id).getId().toString()
            }
        })
        mDialog.show()
    }

    /**
     * Builds the picker items for one level. Each item id is its index in the source list, which
     * is what lets onResult index back into the tree. Level 1 reads parentId as the province
     * position. Level 2 reads parentId as the province position and thirdPosition as the city
     * position. Any other level yields an empty list.
     */
    private fun getAddressList(level: Int, parentId: Int, thirdPosition: Int): List<AddressItem> {
        if (areanBean == null) return ArrayList()
        val list: MutableList<AddressItem> = ArrayList()
        when (level) {
            0 -> {
                var id: Int = 0
                for (bean in areanBean!!.data) {
                    val item: AddressItem = AddressItem()
                    item.address = bean.name
                    item.id = id++
                    item.isChecked = false
                    list.add(item)
                }
            }
            1 -> {
                var id = 0
                for (bean in areanBean!!.data.get(parentId).children) {
                    val item = AddressItem()
                    item.address = bean.name
                    item.id = id++
                    item.isChecked = false
                    list.add(item)
                }
            }
            2 -> {
                var id = 0
                for (bean in areanBean!!.data.get(parentId).children.get(thirdPosition).children) {
                    val item = AddressItem()
                    item.address = bean.name
                    item.id = id++
                    item.isChecked = false
                    list.add(item)
                }
            }
        }
        return list
    }

    /**
     * Prefills the form in edit mode. Copying the stored ids lets the user save without reopening
     * the picker. A null bean leaves the form blank.
     */
    fun setDetail(addressBean: AddressBean?) {
        if (addressBean != null) {
            findViewById<EditText>(R.id.ed_name).setText(addressBean.name.toString())
            findViewById<EditText>(R.id.ed_tel).setText(addressBean.phone.toString())
            // The region text is the three names joined without separators.
            findViewById<TextView>(R.id.edit_address).setText(addressBean.province + addressBean.city + addressBean.area)
            findViewById<EditText>(R.id.ed_address).setText(addressBean.address.toString())
            province_id = addressBean.province_id.toString()
            city_id = addressBean.city_id.toString()
            area_id = addressBean.area_id.toString()
            // Any is_default value other than 0 turns the switch on.
            if (addressBean.is_default == 0) {
                val tv = findViewById<SwitchButton>(R.id.sw_address)
                tv.isChecked = false
            } else {
                val tv = findViewById<SwitchButton>(R.id.sw_address)
                tv.isChecked = true
            }
        }
    }

    /**
     * Checks the name, then the phone, then the region ids, then the street address. The first
     * failure shows a toast and returns, and showLoading runs only when all checks pass.
     */
    fun addaddress(name: String, tel: String, province_id: String, city_id: String, area_id: String, address: String, is_default: String) {
        if (RegularVertificaionTool.isEmpty(name)) {
            ToasTool.showToast(this, "请添加收货人姓名")
            return
        }
        // The phone must be non-empty and also pass checkPhone.
        if (RegularVertificaionTool.isEmpty(tel) || !RegularVertificaionTool.checkPhone(tel)) {
            ToasTool.showToast(this, "请输入正确的手机号")
            return
        }
        // Reuses the same message as the street-address check below.
        if (RegularVertificaionTool.isEmpty(province_id) || RegularVertificaionTool.isEmpty(city_id) || RegularVertificaionTool.isEmpty(area_id)) {
            ToasTool.showToast(this, "请设置收货人地址")
            return
        }
        if (RegularVertificaionTool.isEmpty(address)) {
            ToasTool.showToast(this, "请设置收货人地址")
            return
        }
        showLoading()
    }

    /**
     * Uses the same checks in the same order as addaddress, and also takes the id of the address
     * being edited.
     */
    fun amend(name: String, id: String, tel: String, province_id: String, city_id: String, area_id: String, address: String, is_default: String) {
        if (RegularVertificaionTool.isEmpty(name)) {
            ToasTool.showToast(this, "请添加收货人姓名")
            return
        }
        if (RegularVertificaionTool.isEmpty(tel) || !RegularVertificaionTool.checkPhone(tel)) {
            ToasTool.showToast(this, "请输入正确的手机号")
            return
        }
        if (RegularVertificaionTool.isEmpty(province_id) || RegularVertificaionTool.isEmpty(city_id) || RegularVertificaionTool.isEmpty(area_id)) {
            ToasTool.showToast(this, "请设置收货人地址")
            return
        }
        if (RegularVertificaionTool.isEmpty(address)) {
            ToasTool.showToast(this, "请设置收货人地址")
            return
        }
        showLoading()
    }

    /**
     * Empty here; this screen's results are handled in syntony.
     */
    override fun onSuccess(header: String?, any: Any?) {

    }

}
