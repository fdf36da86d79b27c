/*
 * Shows the help screen: a web view loading the URL from resources and an about text whose
 * placeholder is filled with the current year. Pressing back leaves the screen with a slide
 * animation.
 */
package xyz.mivavel.reversi;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HelpActivity extends Activity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		String helpUrl =
			getResources().getString(R.string.help_url);
		WebView web = findViewById(R.id.helpWebView);
		web.setBackgroundColor(Color.parseColor("#03293c"));
		web.loadUrl(helpUrl);
		TextView textView = findViewById(R.id.aboutTextView);
		// Only the year is substituted into the about_text resource through String.format.
		SimpleDateFormat yearFormat =
			new SimpleDateFormat("yyyy", Locale.getDefault());
		Date date = new Date();
		String aboutText =
			String.format(
				getResources().getString(R.string.about_text),
				yearFormat.format(date)
			);
		textView.setText(aboutText);
	}

	@Override
	public final void onBackPressed() {
		finish();
		// Called right after finish so the slide pair replaces the default exit transition.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}
}
