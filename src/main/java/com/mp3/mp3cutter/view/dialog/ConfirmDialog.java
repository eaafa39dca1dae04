package com.mp3.mp3cutter.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mp3.mp3cutter.Utils.MediaStoreUtils;

import mp3.audio.video.cutter.ringtone.maker.R;

/**
 * The yes/no dialog and the save dialog (name, format, bitrate, type) of the audio jobs.
 */
public final class ConfirmDialog {

    public interface ConfirmCallback {
        void onConfirm();

        default void onCancel() {
        }

        default void onDismiss() {
        }
    }

    /**
     * The save dialog calls onConvert; a listener that only overrides onSaveRequested gets it from there. The
     * values are the labels shown: format R.string.mp3/wav/aac, bitrate R.string.cl_*kbs, type R.string.type_*.
     */
    public interface ConvertDialogListener {
        default void onConvert(String name, String format, String bitrate, String type) {
            onSaveRequested(name, format, bitrate, type);
        }

        default void onSaveRequested(String name, String format, String bitrate, String type) {
        }
    }

    public static void show(Context context, String message, String positive, String negative,
                            ConfirmCallback callback, boolean cancelable) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positive, (dialog, which) -> callback.onConfirm())
                .setNegativeButton(negative, (dialog, which) -> callback.onCancel())
                .setOnDismissListener(dialog -> callback.onDismiss())
                .setCancelable(cancelable)
                .show();
    }

    public static void showConfirmDialog(Context context, String message, String positive, String negative,
                                         ConfirmCallback callback, boolean cancelable) {
        show(context, message, positive, negative, callback, cancelable);
    }

    /**
     * preFormat and preBitrate preselect a choice when they match one (null: the first format, 128 kbps). An
     * empty name or one with characters a file name cannot hold keeps the dialog open with an error.
     */
    public static void showConvertDialog(Context context, String defaultName, ConvertDialogListener listener,
                                         String preFormat, String preBitrate) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_convert, null);
        EditText nameInput = view.findViewById(R.id.edtConvertName);
        nameInput.setText(defaultName);
        RadioGroup formats = addChoices(view.findViewById(R.id.rgConvertFormat), context, preFormat,
                R.string.mp3, R.string.wav, R.string.aac);
        RadioGroup bitrates = addChoices(view.findViewById(R.id.rgConvertBitrate), context,
                preBitrate == null ? context.getString(R.string.cl_128kbs) : preBitrate,
                R.string.cl_16kbs, R.string.cl_64kbs, R.string.cl_128kbs, R.string.cl_320kbs);
        RadioGroup types = addChoices(view.findViewById(R.id.rgConvertType), context, null,
                R.string.type_music, R.string.type_alarm, R.string.type_notification, R.string.type_ringtone);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(R.string.done, null)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String name = nameInput.getText().toString().trim();
            if (name.isEmpty() || !MediaStoreUtils.isNameValid(name)) {
                nameInput.setError(context.getString(R.string.audio_invalid_name));
                return;
            }
            dialog.dismiss();
            listener.onConvert(name, checked(formats), checked(bitrates), checked(types));
        });
    }

    private static RadioGroup addChoices(RadioGroup group, Context context, String preselected, int... labels) {
        for (int label : labels) {
            RadioButton button = new RadioButton(context);
            button.setId(View.generateViewId());
            button.setText(label);
            group.addView(button);
            if (button.getText().toString().equalsIgnoreCase(preselected) || group.getCheckedRadioButtonId() == -1) {
                group.check(button.getId());
            }
        }
        return group;
    }

    private static String checked(RadioGroup group) {
        return ((RadioButton) group.findViewById(group.getCheckedRadioButtonId())).getText().toString();
    }
}
