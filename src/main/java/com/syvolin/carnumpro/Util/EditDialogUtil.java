/*
 * Builds three input dialogs that share one static Dialog field. Each public method first calls
 * show, which closes any open dialog, inflates the layout, sets the title and wires the cancel
 * button. The method then fills its fields and calls onSure to attach the confirm handler. The
 * click handlers read the static field at click time, so only one dialog can be active at once.
 */
package com.syvolin.carnumpro.Util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvolin.carnumpro.AD.MyApp;
import com.syvolin.carnumpro.R;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入弹窗：单行文字、车牌加备注、回复加规则。取消只关闭，确定把输入交给回调。
 */
public class EditDialogUtil {
    private static final EditDialogUtil ourInstance = new EditDialogUtil();
    /**
     * The single dialog that show, onSure and every click handler use; it is replaced on each
     * show.
     */
    private static Dialog dialog;

    public static EditDialogUtil getInstance() {
        return ourInstance;
    }

    private EditDialogUtil() {
    }

    public interface EditMethod {
        void edit(String text);
    }

    public interface EditCarnumMethod {
        void edit(String carNum, String remark);
    }

    public interface EditMethodReply {
        void edit(String text, List<String> rule_list);
    }

    /**
     * @param inputType 输入类型（InputType，1 为普通文字）
     * @param detail    标题下的说明，空则不显示
     * @param isSys     true 用悬浮窗弹窗，context 可以不是 Activity
     */
    public void edit(Context context, int inputType, String title, String detail, String hint, String text, final EditMethod editMethod, boolean isSys) {
        // Must run first, because the lookups below read the dialog that show creates.
        show(context, R.layout.dialog_edit_text, title, isSys);
        TextView tv_detail = dialog.findViewById(R.id.id_detail);
        final EditText id_edit = dialog.findViewById(R.id.id_edit);
        // An empty or null detail hides the line instead of leaving a blank gap.
        if (TextUtils.isEmpty(detail)) {
            tv_detail.setVisibility(View.GONE);
        } else {
            tv_detail.setText(detail);
        }
        id_edit.setInputType(inputType);
        id_edit.setHint(hint);
        id_edit.setText(text);
        onSure(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so a callback that opens another dialog is not
                // closed by this dismiss.
                dialog.dismiss();
                editMethod.edit(id_edit.getText().toString().trim());
            }
        });
    }

    /**
     * 添加或编辑白名单/黑名单：车牌不能为空
     */
    public void editCarNum(Context context, boolean isWhite, String carNum, String remark, final EditCarnumMethod editCarnumMethod) {
        // An empty carNum gives "添加" (add), otherwise "编辑" (edit). The application context selects
        // the overlay dialog, which needs no Activity.
        show(context, R.layout.dialog_edit_carnum, (TextUtils.isEmpty(carNum) ? "添加" : "编辑") + (isWhite ? "白名单" : "黑名单"), context instanceof MyApp);
        final EditText id_carnum = dialog.findViewById(R.id.id_carnum);
        final EditText id_remark = dialog.findViewById(R.id.id_remark);
        id_carnum.setText(carNum);
        id_remark.setText(remark);
        onSure(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = id_carnum.getText().toString().trim();
                // Empty input shows an error and returns, leaving the dialog open for correction.
                if (TextUtils.isEmpty(value)) {
                    ToastUtil.err("车牌不能为空!");
                    return;
                }
                dialog.dismiss();
                editCarnumMethod.edit(value, id_remark.getText().toString().trim());
            }
        });
    }

    /**
     * 回复内容与规则，规则一行一条，空行不算
     */
    public void editReply(Context context, String title, String text, List<String> rule_list, final EditMethodReply editMethodReply) {
        show(context, R.layout.dialog_edit_reply, title, context instanceof MyApp);
        final EditText id_edit = dialog.findViewById(R.id.id_edit);
        final EditText id_rules = dialog.findViewById(R.id.id_rules);
        id_edit.setText(text);
        if (rule_list != null) {
            // Rules are shown one per line, the same format the confirm handler splits.
            id_rules.setText(TextUtils.join("\n", rule_list));
        }
        onSure(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> rules = new ArrayList<>();
                // For example, "a\n\n b \n" splits into "a", "" and " b ", and the rules become
                // "a" and "b".
                for (String rule : id_rules.getText().toString().split("\n")) {
                    if (!TextUtils.isEmpty(rule.trim())) {
                        rules.add(rule.trim());
                    }
                }
                dialog.dismiss();
                editMethodReply.edit(id_edit.getText().toString().trim(), rules);
            }
        });
    }

    private static void show(Context context, int layout, String title, boolean isSys) {
        // Closes the previous dialog so that reassigning the field does not leave it on screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = isSys ? LayoutDialogUtil.createSysDailog(context, layout) : LayoutDialogUtil.createDailog(context, layout);
        // Back and outside taps do nothing; only the cancel and confirm buttons close it.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and calls no callback.
                dialog.dismiss();
            }
        });
    }

    private static void onSure(View.OnClickListener listener) {
        // Called after show, so it attaches the listener to the current dialog's confirm button.
        dialog.findViewById(R.id.tv_sure).setOnClickListener(listener);
    }
}
