// Stand-in for MultiSelectDialog (com.abdeveloper.library): a check-box list dialog with selection limits.
package com.abdeveloper.library;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

public class MultiSelectDialog extends DialogFragment {

    public interface SubmitCallbackListener {
        void onSelected(ArrayList<Integer> selectedIds, ArrayList<String> selectedNames, String dataString);

        void onCancel();
    }

    private String title, positiveText = "OK", negativeText = "Cancel";
    private float titleSize = 20;
    private int minSelection = 1, maxSelection = Integer.MAX_VALUE;
    private ArrayList<Integer> preSelectedIds = new ArrayList<>();
    private ArrayList<MultiSelectModel> models = new ArrayList<>();
    private SubmitCallbackListener listener;

    public MultiSelectDialog title(String title) {
        this.title = title;
        return this;
    }

    public MultiSelectDialog titleSize(float titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    public MultiSelectDialog positiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public MultiSelectDialog negativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public MultiSelectDialog setMinSelectionLimit(int minSelection) {
        this.minSelection = minSelection;
        return this;
    }

    public MultiSelectDialog setMaxSelectionLimit(int maxSelection) {
        this.maxSelection = maxSelection;
        return this;
    }

    public MultiSelectDialog preSelectIDsList(ArrayList<Integer> preSelectedIds) {
        this.preSelectedIds = preSelectedIds;
        return this;
    }

    public MultiSelectDialog multiSelectList(ArrayList<MultiSelectModel> models) {
        this.models = models;
        return this;
    }

    public MultiSelectDialog onSubmit(SubmitCallbackListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] names = new String[models.size()];
        final boolean[] checked = new boolean[models.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = models.get(i).name;
            checked[i] = preSelectedIds.contains(models.get(i).id);
        }
        TextView titleView = new TextView(requireContext());
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad / 2);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        titleView.setText(title);
        // This stub shows a plain AlertDialog check-box list with no search box, while the
        // library's dialog lets the user filter the list by typing.
        final AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setCustomTitle(titleView)
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which, boolean isChecked) {
                        checked[which] = isChecked;
                        if (isChecked && count(checked) > maxSelection) {
                            checked[which] = false;
                            ((AlertDialog) d).getListView().setItemChecked(which, false);
                            Toast.makeText(requireContext(), "You can select up to " + maxSelection, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setPositiveButton(positiveText, null)
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) listener.onCancel();
                    }
                })
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // Replaces the default handler so that too few selections keep the dialog open.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (count(checked) < minSelection) {
                            Toast.makeText(requireContext(), "Select at least " + minSelection, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ArrayList<Integer> ids = new ArrayList<>();
                        ArrayList<String> selectedNames = new ArrayList<>();
                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i]) {
                                ids.add(models.get(i).id);
                                selectedNames.add(models.get(i).name);
                            }
                        }
                        dismiss();
                        if (listener != null) listener.onSelected(ids, selectedNames, TextUtils.join(", ", selectedNames));
                    }
                });
            }
        });
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) listener.onCancel();
    }

    private static int count(boolean[] checked) {
        int n = 0;
        for (boolean b : checked) if (b) n++;
        return n;
    }
}
