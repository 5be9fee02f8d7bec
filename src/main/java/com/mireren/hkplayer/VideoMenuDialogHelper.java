/*
 * Builds the OSD dialog for the camera logged in to. It reads the overlays, the format options and
 * the device time through RtspClass and fills an inflated layout with them. On confirm it writes
 * the text overlay and the date and time formats back, while cancel writes nothing. The first
 * overlay without isDateTime becomes the text overlay, and the last overlay with it becomes the
 * date overlay.
 */
package com.mireren.hkplayer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.hello.jnitest.DevInfo.OsdManagement;
import com.hello.jnitest.DevInfo.OsdOptions;
import com.mireren.rtsp.RtspClass;

import java.util.Arrays;

/**
 * OSD settings of the camera logged in to: its clock, its text overlay and the formats of its
 * date and time overlay.
 */
public class VideoMenuDialogHelper {
	private EditRtspActivity main;

	public VideoMenuDialogHelper(EditRtspActivity main) {
		this.main = main;
	}

	public void showOSDDialog() {
		OsdManagement textOsd = null;
		// A fresh date overlay stands in when the camera lists none, so SetOsdDateAndTime always
		// gets an object on confirm.
		OsdManagement dateOsd = new OsdManagement();
		dateOsd.isDateTime = true;
		for (Object o : RtspClass.GetOSDs()) {
			OsdManagement osd = (OsdManagement) o;
			if (osd.isDateTime) {
				dateOsd = osd;
			} else if (textOsd == null) {
				textOsd = osd;
			}
		}
		OsdOptions options = RtspClass.GetOSDOptions();
		View view = main.layoutInflater.inflate(R.layout.osd_dialog, null);
		((TextView) view.findViewById(R.id.osd_dev_time)).setText(RtspClass.GetDevTime().localTime);
		final EditText text = (EditText) view.findViewById(R.id.osd_text);
		if (textOsd != null) {
			text.setText(textOsd.text);
		}
		final Spinner date = initSpinner(view, R.id.osd_date_format, options.dateFormats, dateOsd.dateFormat);
		final Spinner time = initSpinner(view, R.id.osd_time_format, options.timeFormats, dateOsd.timeFormat);
		final OsdManagement oldText = textOsd, dateTime = dateOsd;
		new AlertDialog.Builder(main).setTitle(R.string.osd).setView(view)
				.setNegativeButton(R.string.dialog_cancel, null)
				.setPositiveButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// An existing text overlay is edited in place and sent with SetOsd;
						// otherwise a new one is created, even when the text is empty.
						if (oldText != null) {
							oldText.text = text.getText().toString();
							RtspClass.SetOsd(oldText);
						} else {
							OsdManagement osd = new OsdManagement();
							osd.text = text.getText().toString();
							RtspClass.CreateOSD(osd);
						}
						// Whatever each spinner shows on confirm is written, so an unmatched
						// current format is replaced by the first option.
						dateTime.dateFormat = (String) date.getSelectedItem();
						dateTime.timeFormat = (String) time.getSelectedItem();
						RtspClass.SetOsdDateAndTime(dateTime);
					}
				}).show();
	}

	private Spinner initSpinner(View view, int id, String[] items, String current) {
		Spinner spinner = (Spinner) view.findViewById(id);
		spinner.setAdapter(new ArrayAdapter<String>(main, android.R.layout.simple_spinner_item, items));
		// indexOf gives -1 when current is null or not offered, and Math.max then picks 0: with
		// items {"A","B"} and current "C", "A" is selected.
		spinner.setSelection(Math.max(0, Arrays.asList(items).indexOf(current)));
		return spinner;
	}
}
