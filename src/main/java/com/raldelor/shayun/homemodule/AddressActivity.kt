/*
 * Shows the user's saved addresses as a vertical list and, when started with the "chooseAddress"
 * flag, returns the tapped address to the caller with result code 100. initData binds
 * AddressAdapter to addressList, and onResume calls address(). Adapter callbacks send edits to
 * AddAddressActivity and send default toggles and deletes to addressDefault and del by item id.
 * The syntony callback dismisses loading and calls address() again after "default" or "del"
 * results, and leaving while the list is empty sets result 101.
 */
package com.raldelor.shayun.homemodule

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.AddressAdapter
import com.raldelor.shayun.bean.CommonAddressBean
import com.raldelor.shayun.tools.SpacesItemTopDecoration
import kotlinx.android.synthetic.main.own_address_activity.*

class AddressActivity : CommonBaseActivity(), AddressAdapter.OnItemClickListener {
    lateinit var addressAdapter: AddressAdapter
    // Read from the intent in initData; while false, item taps do nothing and only the edit,
    // delete and default callbacks act.
    var chooseAddress = false
    override fun onSuccess(header: String?, any: Any?) {
    }

    override fun onItemClick(position: Int) {
        if (chooseAddress) {
            var intent = Intent()
            intent.putExtra("data", addressList[position])
            setResult(100, intent)
            finish()
        }

    }

    // Keeps at most one address default: the tapped item flips between 0 and 1 and every other
    // item becomes 0. With three items where item 0 is default, tapping item 2 gives 0,0,1, and
    // tapping item 2 again gives 0,0,0.
    override fun onSelected(positon: Int) {
        var i = 0
        addressList.forEach {
            if (positon == i) {
                if (it.is_default == 0) {
                    it.is_default = 1
                } else {
                    it.is_default = 0
                }
            } else {
                it.is_default = 0
            }
            i++
        }
        addressAdapter.notifyDataSetChanged()
        addressDefault(addressList[positon].id.toString())
    }

    override fun initData() {
        changeStatusBarTextColor(true)
        chooseAddress = intent.getBooleanExtra("chooseAddress", false)
        rc_address.addItemDecoration(SpacesItemTopDecoration(15))
        rc_address.layoutManager = LinearLayoutManager(this)
        addressAdapter = AddressAdapter(this, addressList, this)
        rc_address.adapter = addressAdapter
        /**
         * 添加地址
         */
        btn_addAddress.setOnClickListener {
            startActivity(Intent(this, AddAddressActivity::class.java))
        }
    }

    // This also runs on return from AddAddressActivity, so address() is called after every add or
    // edit screen closes.
    override fun onResume() {
        super.onResume()
        address()
    }


    override fun onBackPressed() {
        // Result 101 tells the caller no address existed when leaving; it is set before super so
        // it is in place before the activity finishes.
        if (addressList.size == 0) setResult(101)
        super.onBackPressed()
    }

    override fun finishAc(view: View?) {
        if (addressList.size == 0) setResult(101)
        super.finishAc(view)
    }

    fun del(id: String) {
    }

    fun addressDefault(id: String) {

    }

    fun address() {
        showLoading()
    }

    override fun onEditClick(postion: Int) {
        var intent = Intent(this, AddAddressActivity::class.java)
        intent.putExtra("data", addressList[postion])
        startActivity(intent)
    }

    override fun onDeleteClick(postion: Int) {
        del(addressList[postion].id.toString())
    }

    override fun isRegistEventBus(): Boolean = false

    override fun isPicScreen(): Boolean = false

    override fun isExit(): Boolean = false
    override fun isImmersion(): Boolean = true
    override fun isScreen(): Boolean = false
    override fun setImmersionColor(): Int = android.R.color.white
    override fun onRequest() {
    }

    override fun layoutId(): Int = R.layout.own_address_activity
    var addressList: ArrayList<CommonAddressBean.DataBean.AddressBean> = arrayListOf()
    var httpPresenter = HttpPresenter()
    var syntony: HttpController.HttpResultBack<Any?> = object :
            HttpController.HttpResultBack<Any?> {
        override fun onSuccess(header: String?, any: Any?) {
            dismissLoading()
            // The header names which request finished and picks the follow-up; "address" currently
            // has no follow-up.
            when (header) {
                "default" -> address()
                "del" -> {
                    address()
                }
                "address" -> {
                }
            }

        }

        override fun onFailure(code: Int, error: String, header: String?) {
            dismissLoading()
            Toast.makeText(this@AddressActivity, error, Toast.LENGTH_LONG).show()
            // A failed "default" change still calls address() after the toast.
            when (header) {
                "default" -> address()
            }
        }


    }

    override fun isSwipebackActivity(): Boolean = false
}
