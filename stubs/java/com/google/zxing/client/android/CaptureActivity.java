// Plain stand-in for the camera code scanner: the code is typed in and returned as the extra "data".
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText editCode = new EditText(this);
		Button btnOk = new Button(this);
		btnOk.setText("确定");
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Whatever is typed, even nothing, comes back as the result; no code is read from
				// a camera.
				setResult(RESULT_OK, new Intent().putExtra("data", editCode.getText().toString()));
				finish();
			}
		});
		layout.addView(editCode);
		layout.addView(btnOk);
		setContentView(layout);
	}
}
