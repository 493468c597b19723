/*
 * Builds Android AlertDialogs from a context, plain text or string-resource ids, and Runnables,
 * and also shows short toasts. Each button that carries a Runnable gets a new
 * DialogCommandWrapper, whose onClick dismisses the dialog and then runs that Runnable. Buttons
 * with nothing to do get NO_OP, so they only close the dialog. Every factory returns the created
 * Dialog without showing it, so the caller must call show(). Int overloads that check treat -1 as
 * "leave the title or message unset", and String overloads that check treat null the same way.
 */
package com.lc.ltourseller.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.lc.ltourseller.R;

/**
 * Adapts a Runnable to the click-listener interface so one class can serve every button; the
 * button or item index passed to onClick is ignored.
 */
public class DialogCommandWrapper implements DialogInterface.OnClickListener {
	/**
	 * Shared do-nothing command for cancel and plain OK buttons, so they only dismiss. It holds no
	 * state, so one instance serves all dialogs.
	 */
	public static final Runnable NO_OP = new Runnable() {
		public void run() {
		}
	};

	/**
	 * Set once by the constructor and run without a null check, so it must not be null.
	 */
	private final Runnable command;

	public DialogCommandWrapper(Runnable command) {
		this.command = command;
	}

	public void onClick(DialogInterface di, int position) {
		// Dismissing first means the dialog is already closed when the command runs, even if the
		// command throws.
		di.dismiss();
		this.command.run();
	}

	// 确认取消提示对话框
	public static Dialog createConfirmationDialog(Context context, String title, String confirmText, String cancelText, Runnable command) {
		// Cancelable, so Back closes the dialog without running command. Only the positive button
		// runs it, and the negative button only dismisses. No message or icon is set here.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setCancelable(true);
		dialogBuilder.setTitle(title);
		dialogBuilder.setPositiveButton(confirmText, new DialogCommandWrapper(command));
		dialogBuilder.setNegativeButton(cancelText, new DialogCommandWrapper(NO_OP));
		return dialogBuilder.create();
	}

	// 提示对话框
	public static Dialog createAlertDialog(Context context, String title, String msg, String confirmText, Runnable command) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		// Not cancelable: Back does not close it, so the single button, which always runs command,
		// is the only way out.
		dialogBuilder.setCancelable(false);
		dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
		// A null title or message is simply left unset; the button is added either way.
		if (title != null)
			dialogBuilder.setTitle(title);
		if (msg != null)
			dialogBuilder.setMessage(msg);
		dialogBuilder.setPositiveButton(confirmText, new DialogCommandWrapper(command));
		return dialogBuilder.create();
	}

	// 提示对话框
	public static Dialog createAlertDialog(Context context, String title, String msg, String confirmText) {
		// Same as the previous overload, but the button is given NO_OP, so it only dismisses.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setCancelable(false);
		dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
		if (title != null)
			dialogBuilder.setTitle(title);
		if (msg != null)
			dialogBuilder.setMessage(msg);
		dialogBuilder.setPositiveButton(confirmText, new DialogCommandWrapper(NO_OP));
		return dialogBuilder.create();
	}

	public static Dialog createAlertDialog(Context context, int title, int msg, int confirmText, Runnable command) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setCancelable(false);
		dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
		// -1 marks an absent resource id, and any other value is passed to the builder as a
		// resource id.
		if (-1 != title)
			dialogBuilder.setTitle(title);
		if (-1 != msg)
			dialogBuilder.setMessage(msg);
		dialogBuilder.setPositiveButton(confirmText, new DialogCommandWrapper(command));
		return dialogBuilder.create();
	}

	public static Dialog createAlertDialog(Context context, int title, String message, int confirmText, Runnable command) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setCancelable(false);
		dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
		// Mixed form: the title is a resource id (-1 skips it) and the message is text (null skips
		// it).
		if (-1 != title)
			dialogBuilder.setTitle(title);
		if (message != null)
			dialogBuilder.setMessage(message);
		dialogBuilder.setPositiveButton(confirmText, new DialogCommandWrapper(command));
		return dialogBuilder.create();
	}

	// 提示对话框
	public static Dialog createAlertDialog(Context context, int title, String message, int confirmText, String etText, Runnable command) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setCancelable(false);
		dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
		if (-1 != title)
			dialogBuilder.setTitle(title);
		if (message != null)
			dialogBuilder.setMessage(message);
		// etText becomes the initial content of a new EditText, which is shown below the message.
		EditText et = new EditText(context);
		et.setText(etText);
		dialogBuilder.setView(et);
		dialogBuilder.setPositiveButton(confirmText, new DialogCommandWrapper(command));
		return dialogBuilder.create();
	}

	// 可取消的信息提示框
	public static Dialog createAlertDialog(Context context, String title, String message, String confirmText,
			String cancelText, Runnable command) {
		// Cancelable with two buttons: the positive button runs command, while the negative button
		// and Back only close the dialog.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setCancelable(true);
		dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
		if (title != null)
			dialogBuilder.setTitle(title);
		if (message != null)
			dialogBuilder.setMessage(message);
		dialogBuilder.setPositiveButton(confirmText, new DialogCommandWrapper(command));
		dialogBuilder.setNegativeButton(cancelText, new DialogCommandWrapper(NO_OP));
		return dialogBuilder.create();
	}

	// 可取消的信息提示框
	public static Dialog createAlertDialog(Context context, int title, int message, int confirmText, int cancelText, Runnable command) {
		// Resource-id twin of the String version above; -1 skips the title or the message.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setCancelable(true);
		dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
		if (-1 != title)
			dialogBuilder.setTitle(title);
		if (-1 != message)
			dialogBuilder.setMessage(message);
		dialogBuilder.setPositiveButton(confirmText, new DialogCommandWrapper(command));
		dialogBuilder.setNegativeButton(cancelText, new DialogCommandWrapper(NO_OP));
		return dialogBuilder.create();
	}

	// 可取消的信息提示框
	public static Dialog createAlertDialog(Context context, int title, String message, int confirmText, int cancelText,
			Runnable command) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setCancelable(true);
		dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
		if (-1 != title)
			dialogBuilder.setTitle(title);
		// Only the title is optional here; the message is passed to the builder unconditionally.
		dialogBuilder.setMessage(message);
		dialogBuilder.setPositiveButton(confirmText, new DialogCommandWrapper(command));
		dialogBuilder.setNegativeButton(cancelText, new DialogCommandWrapper(NO_OP));
		return dialogBuilder.create();
	}

	// 可取消的信息提示框
	public static Dialog createAlertDialog(Context context, String title, String message, int confirmText, int cancelText,
			Runnable command) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setCancelable(true);
		dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
		if (title != null)
			dialogBuilder.setTitle(title);
		dialogBuilder.setMessage(message);
		dialogBuilder.setPositiveButton(confirmText, new DialogCommandWrapper(command));
		dialogBuilder.setNegativeButton(cancelText, new DialogCommandWrapper(NO_OP));
		return dialogBuilder.create();
	}

	// 可取消的信息提示框
	public static Dialog createAlertDialog(Context context, String title, String message, Runnable commandok) {
		// Resolves to the String-title, int-button overload, with button labels taken from
		// R.string.ok and R.string.cancel.
		return createAlertDialog(context, title, message, R.string.ok, R.string.cancel, commandok);
	}

	// 可取消的信息提示框
	public static Dialog createAlertDialog(Context context, int title, int message, Runnable commandok) {
		// Resolves to the all-int overload, so -1 still skips the title or the message.
		return createAlertDialog(context, title, message, R.string.ok, R.string.cancel, commandok);
	}

	// 可取消的信息提示框
	public static Dialog createAlertDialog(Context context, String title, String message, int confirmText, int cancelText,
			Runnable commandok, Runnable commandcancel) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setCancelable(true);
		dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
		if (title != null)
			dialogBuilder.setTitle(title);
		dialogBuilder.setMessage(message);
		dialogBuilder.setPositiveButton(confirmText, new DialogCommandWrapper(commandok));
		// The negative button runs commandcancel instead of NO_OP, but Back still closes the
		// dialog without running either command.
		dialogBuilder.setNegativeButton(cancelText, new DialogCommandWrapper(commandcancel));
		return dialogBuilder.create();
	}

	// 三个选项的可取消的信息提示框
	public static Dialog createAlertDialog3Btns(Context context, int title, int confirmText, int cancelText, int negText,
			Runnable command1, Runnable command2) {
		// Three buttons: positive runs command1, negative runs command2, and the neutral button
		// (labelled cancelText) only dismisses, as does Back. The title is always set.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setCancelable(true);
		dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
		dialogBuilder.setTitle(title);
		dialogBuilder.setPositiveButton(confirmText, new DialogCommandWrapper(command1));
		dialogBuilder.setNeutralButton(cancelText, new DialogCommandWrapper(NO_OP));
		dialogBuilder.setNegativeButton(negText, new DialogCommandWrapper(command2));
		return dialogBuilder.create();
	}

	// 三个选项的可取消的信息提示框
	public static Dialog createAlertDialog3Btns(Context context, String title, String confirmText, String cancelText, String negText,
			Runnable command1, Runnable command2) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setCancelable(true);
		dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
		dialogBuilder.setTitle(title);
		dialogBuilder.setPositiveButton(confirmText, new DialogCommandWrapper(command1));
		dialogBuilder.setNeutralButton(cancelText, new DialogCommandWrapper(NO_OP));
		dialogBuilder.setNegativeButton(negText, new DialogCommandWrapper(command2));
		return dialogBuilder.create();
	}

	// 三个选项的可取消的信息提示框
	public static Dialog createAlertDialog3Btns(Context context, String title, String message, String confirmText,
			String cancelText, String negText, Runnable command1, Runnable command2) {
		// Same layout as the method above with a message added; title and message go to the
		// builder unchecked.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setCancelable(true);
		dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
		dialogBuilder.setTitle(title);
		dialogBuilder.setMessage(message);
		dialogBuilder.setPositiveButton(confirmText, new DialogCommandWrapper(command1));
		dialogBuilder.setNeutralButton(cancelText, new DialogCommandWrapper(NO_OP));
		dialogBuilder.setNegativeButton(negText, new DialogCommandWrapper(command2));
		return dialogBuilder.create();
	}

	// 信息提示框
	public static Dialog createAlertDialog(Context context, String title, String confirmText) {
		// A single button that only dismisses; the dialog is cancelable, so Back closes it too.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setCancelable(true);
		dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
		dialogBuilder.setTitle(title);
		dialogBuilder.setPositiveButton(confirmText, new DialogCommandWrapper(NO_OP));
		return dialogBuilder.create();
	}

	// 信息提示框
	public static Dialog createAlertDialog(Context context, int title, int confirmText) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setCancelable(true);
		dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
		dialogBuilder.setTitle(title);
		dialogBuilder.setPositiveButton(confirmText, new DialogCommandWrapper(NO_OP));
		return dialogBuilder.create();
	}

	// 单选对话框
	public static Dialog createItemSelectDialog(Context context, String title, CharSequence[] items, int checkedItem,
			DialogInterface.OnClickListener listener) {
		// The listener gets the tapped index directly and is not wrapped, so on Android a
		// single-choice tap does not close the dialog unless the listener dismisses it.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true);
		builder.setTitle(title);
		// checkedItem is the preselected index; -1 selects nothing.
		builder.setSingleChoiceItems(items, checkedItem, listener);
		return builder.create();
	}

	// 单选对话框
	public static Dialog createItemSelectDialog(Context context, int title, CharSequence[] items, int checkedItem,
			DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true);
		builder.setTitle(title);
		builder.setSingleChoiceItems(items, checkedItem, listener);
		// Adds an OK button that only dismisses, giving the user a way to close the list after
		// choosing.
		builder.setPositiveButton(R.string.ok, new DialogCommandWrapper(NO_OP));
		return builder.create();
	}

	// 由Adapter提供选项的选择对话框
	public static Dialog createAdapterSelectDialog(Context context, String title, ListAdapter adapter, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true);
		builder.setTitle(title);
		// For a plain adapter list the dialog dismisses on its own after the listener handles the
		// tapped position.
		builder.setAdapter(adapter, listener);
		return builder.create();
	}

	/**
	 * No title and no explicit cancelable call, so the builder default applies, which is
	 * cancelable.
	 */
	public static Dialog createItemSelectDialog(Context context, CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setSingleChoiceItems(items, checkedItem, listener);
		return builder.create();
	}

	// 带复选框的提示dialog
	public static Dialog createCheckboxDialog(Context context, CheckBox cb, int msgId, int cbTextId, int posiTextId,
			int negaTextId, Runnable command) {
		// Not cancelable, so only the two buttons close it. The caller keeps the CheckBox
		// reference, so command can read isChecked() after the positive button.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setMessage(msgId);
		// Replaces any text the caller had set on the CheckBox.
		cb.setText(cbTextId);
		// The CheckBox becomes the dialog's content view, so it must not already sit in another
		// view hierarchy.
		builder.setView(cb);
		builder.setCancelable(false);

		builder.setPositiveButton(posiTextId, new DialogCommandWrapper(command));
		builder.setNegativeButton(negaTextId, new DialogCommandWrapper(NO_OP));

		return builder.create();
	}

	/**
	 * Same as above, except the message is given as text rather than a resource id.
	 */
	public static Dialog createCheckboxDialog(Context context, CheckBox cb, CharSequence msg, int cbTextId, int posiTextId,
			int negaTextId, Runnable command) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setMessage(msg);
		cb.setText(cbTextId);
		builder.setView(cb);
		builder.setCancelable(false);

		builder.setPositiveButton(posiTextId, new DialogCommandWrapper(command));
		builder.setNegativeButton(negaTextId, new DialogCommandWrapper(NO_OP));

		return builder.create();
	}

	// 提示框输入框dialog
	public static Dialog createEditextDialog(Context context, EditText et, CharSequence msg, int posiTextId, int negaTextId,
			Runnable command) {
		// The caller owns the EditText, so command reads the entered text from it after the
		// positive button. The negative button only dismisses, and Back is disabled.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setMessage(msg);
		builder.setView(et);
		builder.setCancelable(false);

		builder.setPositiveButton(posiTextId, new DialogCommandWrapper(command));
		builder.setNegativeButton(negaTextId, new DialogCommandWrapper(NO_OP));

		return builder.create();
	}

	// Toast信息提示
	public static void showShortToastMessage(Context context, String message) {
		// Builds and shows the toast at once; it needs a thread with a Looper, normally the UI
		// thread.
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Resource-id variant; the text is looked up through the context's resources.
	 */
	public static void showShortToastMessage(Context context, int messageId) {
		Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
	}

}
