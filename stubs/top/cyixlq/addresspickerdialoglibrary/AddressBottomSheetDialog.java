/*
 * Stand-in for AddressPickerDialog (top.cyixlq.addresspickerdialoglibrary), which no registry serves, in the
 * modified form the app implements (its EventListener differs from the published one): a bottom sheet with a
 * tab per level (province, city, area, ...) and the list of the current level. The lists come from the app:
 * each time a level is shown the dialog asks for it with onTabSelectChange, and the app answers with
 * setCurrentAddressList. Choosing on the last level reports the choice with onResult.
 */
package top.cyixlq.addresspickerdialoglibrary;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.BottomSheetDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import top.cyixlq.addresspickerdialoglibrary.bean.AddressItem;

public class AddressBottomSheetDialog extends BottomSheetDialog {

    public interface EventListener {
        /**
         * The list of a level is wanted. parentId is the id chosen on level 0 (null on level 0) and third the
         * id chosen on level 1 (0 below level 2).
         */
        void onTabSelectChange(int level, Object parentId, int third);

        /** Every level is chosen: the chosen addresses joined, and the ids chosen on levels 0, 1 and 2. */
        void onResult(String address, int provinceIdx, int cityIdx, int areaIdx);
    }

    private int maxLevel = 3;
    private String dialogTitle = "";
    private String tabDefaultText = "请选择";
    private EventListener listener;
    private int level;
    private final List<AddressItem> chosen = new ArrayList<>();
    private final List<AddressItem> items = new ArrayList<>();
    private final TextView title;
    private final LinearLayout tabs;
    private final ListView list;
    private final ArrayAdapter<String> adapter;

    public AddressBottomSheetDialog(Context context) {
        super(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        tabs = new LinearLayout(context);
        list = new ListView(context);
        list.setId(android.R.id.list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> choose(items.get(position)));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(title);
        root.addView(tabs);
        root.addView(list);
        setContentView(root);
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
        title.setText(dialogTitle);
        title.setVisibility(dialogTitle.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setTabDefaultText(String tabDefaultText) {
        this.tabDefaultText = tabDefaultText;
    }

    public void setTabSelectChangeListener(EventListener listener) {
        this.listener = listener;
    }

    /** The list of the given level; ignored unless that level is the one shown. */
    public void setCurrentAddressList(List<AddressItem> list, int level) {
        if (level != this.level) return;
        items.clear();
        items.addAll(list);
        adapter.clear();
        this.list.clearChoices();
        for (int i = 0; i < items.size(); i++) {
            AddressItem item = items.get(i);
            adapter.add(item.getAddress());
            boolean picked = level < chosen.size() ? chosen.get(level).getId() == item.getId() : item.isChecked();
            if (picked) this.list.setItemChecked(i, true);
        }
    }

    @Override
    public void show() {
        if (!isShowing()) showLevel(level);
        super.show();
    }

    private void choose(AddressItem item) {
        while (chosen.size() > level) chosen.remove(chosen.size() - 1);
        chosen.add(item);
        if (level + 1 < maxLevel) {
            showLevel(level + 1);
            return;
        }
        showTabs();
        StringBuilder address = new StringBuilder();
        for (AddressItem each : chosen) address.append(each.getAddress());
        listener.onResult(address.toString(), chosenId(0), chosenId(1), chosenId(2));
    }

    private int chosenId(int level) {
        return level < chosen.size() ? chosen.get(level).getId() : 0;
    }

    private void showLevel(int level) {
        this.level = level;
        showTabs();
        items.clear();
        adapter.clear();
        listener.onTabSelectChange(level, level > 0 ? (Object) chosenId(0) : null, level > 1 ? chosenId(1) : 0);
    }

    private void showTabs() {
        tabs.removeAllViews();
        int last = Math.max(level, Math.min(chosen.size(), maxLevel - 1));
        for (int i = 0; i <= last; i++) {
            final int tabLevel = i;
            TextView tab = new TextView(getContext());
            tab.setText(i < chosen.size() ? chosen.get(i).getAddress() : tabDefaultText);
            tab.setTextColor(i == level ? Color.parseColor("#2196F3") : Color.DKGRAY);
            tab.setPadding(24, 24, 24, 24);
            tab.setOnClickListener(v -> showLevel(tabLevel));
            tabs.addView(tab);
        }
    }
}
