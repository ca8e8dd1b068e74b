/*
 * Shows a withdrawal form, fetches an SMS code for it and submits the filled fields through
 * httpPresenter. initData leads through initView to initListener, which wires three clicks: the
 * get-code view, the bank text view and the apply button. The bank view opens a bottom dialog
 * built by showBank, and onItemClick writes the chosen name back and closes that dialog. smsToken
 * links the two requests: the "sendSms" branch of onSuccess stores it, and the apply click reads
 * it later. A "withdraw" success closes the screen.
 */
package com.raldelor.shayun.ownmodule

import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.raldelor.shayun.CommonBaseActivity
import com.raldelor.shayun.R
import com.raldelor.shayun.adapter.TypeListAdapter
import com.raldelor.shayun.bean.SendSmsBean
import com.raldelor.shayun.tools.LoginPreferenceTool
import com.raldelor.shayun.tools.TimeCount
import com.raldelor.shayun.tools.ToasTool
import com.raldelor.shayun.tools.dialog.BottomDialog

class TixianActivity : CommonBaseActivity(), TypeListAdapter.OnItemClickListener {
    /**
     * position indexes typeList, which showBank filled with the same list it handed to the
     * adapter, so the index matches the tapped row.
     */
    override fun onItemClick(position: Int) {
        val textBank = findViewById<TextView>(R.id.text_bank)
        textBank.text = typeList.get(position)

        dialog.dismiss()
    }

    /**
     * The API level M requirement is carried up from initListener through initView.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun initData() {
        initView()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun initView() {
        initListener()
    }

    /**
     * Both are assigned anew on every showBank call, and reading either before the first call
     * throws UninitializedPropertyAccessException.
     */
    lateinit var dialog: BottomDialog
    lateinit var adaptertype: TypeListAdapter
    /**
     * This is the adapter's backing list, so showBank clears and refills it in place rather than
     * replacing it.
     */
    var typeList = ArrayList<String>()
    /**
     * This stays empty until a code request succeeds, and the apply click sends whatever it holds
     * at that moment.
     */
    var smsToken: String = ""

    /**
     * These are the picker's rows, and the chosen entry becomes the text of text_bank.
     */
    var bankNames = arrayListOf(
        "华商银行",
        "合作金库银行",
        "国泰世华银行",
        "中国银行",
        "中国农业银行",
        "中国建设银行",
        "中国工商银行",
        "中国平安银行",
        "招商银行",
        "邮政",
        "光大银行",
        "兴业银行",
        "农村信用社",
        "中信银行",
        "广发银行",
        "海峡银行",
        "浦发银行",
        "民生银行",
        "花旗银行"
    )

    @RequiresApi(Build.VERSION_CODES.M)
    fun initListener() {

        findViewById<TextView>(R.id.tv_getcode).setOnClickListener {
            sendSms()
        }

        findViewById<TextView>(R.id.text_bank).setOnClickListener {
            showBank(bankNames)
        }

        // Every value is read at click time, and the bank comes from text_bank as set by
        // onItemClick.
        findViewById<Button>(R.id.btn_applyCarsh).setOnClickListener {

            val name = findViewById<EditText>(R.id.edit_nam).text.toString()
            val idCard = findViewById<EditText>(R.id.edit_idcard).text.toString()
            val bankSh = findViewById<TextView>(R.id.text_bank).text.toString()
            val bankCard = findViewById<EditText>(R.id.edit_cardnum).text.toString()
            val bankName = findViewById<EditText>(R.id.edit_kh).text.toString()
            val money = findViewById<EditText>(R.id.edit_cash).text.toString()
            val smsCodeToken = smsToken + ""
            val smsCode = findViewById<EditText>(R.id.edit_code).text.toString()

            withdraw(
                name,
                idCard,
                bankSh,
                bankCard,
                bankName,
                money,
                smsCodeToken,
                smsCode
            )

        }

    }

    /**
     * The checks run in form order and only test for empty text; the first empty field shows its
     * toast and returns, so each click shows at most one prompt. smsCodeToken is not checked.
     */
    fun withdraw(
        name: String,
        idCard: String,
        bank_sh: String,
        bank_card: String,
        bank_name: String,
        money: String,
        smsCodeToken: String,
        smsCode: String
    ) {

        if (TextUtils.isEmpty(name)) {
            ToasTool.showToast(this, "请输入用户姓名")
            return
        }
        if (TextUtils.isEmpty(idCard)) {
            ToasTool.showToast(this, "请输入身份证号")
            return
        }
        if (TextUtils.isEmpty(bank_sh)) {
            ToasTool.showToast(this, "请选择所属银行")
            return
        }
        if (TextUtils.isEmpty(bank_card)) {
            ToasTool.showToast(this, "请输入银行卡号")
            return
        }
        if (TextUtils.isEmpty(bank_name)) {
            ToasTool.showToast(this, "请输入开户行")
            return
        }
        if (TextUtils.isEmpty(money)) {
            ToasTool.showToast(this, "请输入提现金额")
            return
        }
        if (TextUtils.isEmpty(smsCode)) {
            ToasTool.showToast(this, "请输入短信验证码")
            return
        }

        // The loading indicator shown here is dismissed in onSuccess when the "withdraw" header
        // comes back.
        showLoading()
        // The argument order differs from this method's parameters: the card number comes before
        // the bank, which is followed by the ID card number and the opening branch.
        httpPresenter.withdraw(name,
            bank_card,
            bank_sh,
            idCard,
            bank_name,
            money,
            smsCodeToken,
            smsCode,
            LoginPreferenceTool.getInstance(this).getToken() + "",
            this@TixianActivity)

    }

    /**
     * The code goes to the phone saved at login, and the reply reaches onSuccess under the
     * "sendSms" header.
     */
    fun sendSms() {
        showLoading()
        httpPresenter.sendSms(
            LoginPreferenceTool.getInstance(this).getLoginPhone() + "",
            this@TixianActivity
        )
    }

    /**
     * The list passed in is copied into typeList, and each call inflates a new view and builds a
     * new dialog and adapter.
     */
    fun showBank(list: ArrayList<String>) {
        typeList.clear()
        typeList.addAll(list)
        val contentView = layoutInflater.inflate(R.layout.dialog_account, null)
        dialog =
            BottomDialog(this@TixianActivity, contentView, true, true)
        val tv_cancle = contentView.findViewById<TextView>(R.id.tv_cancle)
        val rc_type = contentView.findViewById<RecyclerView>(R.id.rc_type)
        rc_type.layoutManager = LinearLayoutManager(this@TixianActivity)
        // Passing this activity as the listener routes row taps to onItemClick.
        adaptertype =
            TypeListAdapter(this@TixianActivity, typeList, this@TixianActivity)
        rc_type.adapter = adaptertype
        tv_cancle.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun layoutId(): Int {
        return R.layout.own_withdraw_activity
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun setImmersionColor(): Int {
        return android.R.color.white
    }

    override fun onRequest() {
    }

    /**
     * The loading indicator is dismissed before the branch on header, so both replies hide it.
     */
    override fun onSuccess(header: String?, any: Any?) {
        dismissLoading()

        when (header) {
            "sendSms" -> {
                if (any is SendSmsBean) {
                    // The token is kept for the later withdraw request.
                    smsToken = any.data.token



                    ToasTool.showToast(this, "验证码发送成功")
                    // A new countdown runs for 60000 ms in 1000 ms ticks on the get-code view,
                    // which gives 60 ticks per successful send.
                    TimeCount(60000, 1000, findViewById<TextView>(R.id.tv_getcode)).start()

                }
            }

            "withdraw" -> {
                // After a successful withdrawal the screen is closed.
                ToasTool.showToast(this, "提现成功")
                this@TixianActivity.finish()
            }

        }

    }

    override fun isExit(): Boolean {
        return false
    }


}
