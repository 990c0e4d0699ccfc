/*
 * A LinearLayout that inflates an EditText with a counter TextView and reads the limit, minimum
 * lines, colours, text size and hint from the ListenerEditTextLength attributes. It keeps the
 * counter showing "trimmed length/maxLength" as the text changes. An InputFilter reads the shared
 * maxLength field, truncates insertions that would exceed it, and shows a toast once the field is
 * already full. The attributes are read in the constructor before init, so init can apply them to
 * the inflated views.
 */
package com.dalritor.wy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalritor.wy.R;

/**
 * 输入框 添加输入字体统计
 */
@SuppressLint("NewApi")
public class EditTextWithListenerLength extends LinearLayout {

	private EditText editContent;
	private TextView tvLengthHint;

	private String hint = "请输入内容";
	private int maxLength;
	private int minLines;
	private int textColor;
	private int textHintColor;
	private int textSize;

	private static final int default_max_length = 500;
	private static final int default_min_lines = 5;

	private LayoutInflater mInflater;

	public EditTextWithListenerLength(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// 获取自定义属性
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ListenerEditTextLength, defStyle, 0);
		// When an attribute is absent, the limit defaults to 500 characters and the minimum height
		// to 5 lines.
		maxLength = a.getInteger(R.styleable.ListenerEditTextLength_maxLength, default_max_length);
		minLines = a.getInteger(R.styleable.ListenerEditTextLength_minLines, default_min_lines);
		// Colours and size default to 0, and init treats 0 as "not set", so a colour value of
		// exactly 0 in XML is ignored.
		textColor = a.getColor(R.styleable.ListenerEditTextLength_textColor, 0);
		textHintColor = a.getColor(R.styleable.ListenerEditTextLength_textColorHint, 0);
		textSize = a.getDimensionPixelSize(R.styleable.ListenerEditTextLength_textSize, 0);
		// The default hint is replaced only by a non-empty hint attribute.
		if (!TextUtils.isEmpty(a.getString(R.styleable.ListenerEditTextLength_textHint))) {
			hint = a.getString(R.styleable.ListenerEditTextLength_textHint);
		}
		a.recycle();

		// 设置内容
		init(context);
	}

	public EditTextWithListenerLength(Context context) {
		this(context, null);
	}

	public EditTextWithListenerLength(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init(Context context) {
		mInflater = LayoutInflater.from(context);
		// Inflated without a parent, so the XML root's layout_ attributes are not applied; the
		// view is attached by addView at the end of init.
		View rootView = mInflater.inflate(
				R.layout.comm_edittext_listener_length, null);
		editContent = (EditText) rootView.findViewById(R.id.content);
		tvLengthHint = (TextView) rootView.findViewById(R.id.hint);

		editContent.setHint(hint);
		// Must run after editContent and tvLengthHint are found, because it installs the filter on
		// editContent and shows the maximum in the counter.
		setMaxLength(maxLength);
		tvLengthHint.setText("0" + "/" + maxLength);
		editContent.setMinLines(minLines);
		if (0 != textColor)
			editContent.setTextColor(textColor);
		if (0 != textHintColor)
			editContent.setHintTextColor(textHintColor);
		if (0 != textSize)
			editContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		setListener();
		addView(rootView);
	}

	private void setListener() {
		editContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The counter uses the trimmed length, while the filter counts raw characters. For
				// example, "  ab " shows 2 but takes 5 of the limit.
				String text = editContent.getText().toString().trim();
				tvLengthHint.setText(text.length() + "/" + maxLength);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				editContent.getText().toString().trim();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
		// setFilters replaces every filter on editContent, including any from XML, with one filter
		// that reads this.maxLength on each edit.
		InputFilter[] filters = { new EditTextLengthFilter() };
		editContent.setFilters(filters);
		// Refreshes the counter so it shows the new limit straight away.
		tvLengthHint.setText(editContent.getText().toString().trim().length() + "/" + maxLength);
	}

	public void setEditTextHint(String hintString) {
		editContent.setHint(hintString);
	}

	public void setLines(int lines) {
		editContent.setLines(lines);
	}

	public void setMinLines(int minlines) {
		editContent.setMinLines(minlines);
	}

	public void setMaxLines(int maxlines) {
		editContent.setMaxLines(maxlines);
	}

	public void setTextSize(float textSize) {
		editContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
	}

	public String getEditTextContent() {
		return editContent.getText().toString().trim();
	}

	public void setEditTextContent(String text) {
		editContent.setText(text);
	}

	public class EditTextLengthFilter implements InputFilter {
		public EditTextLengthFilter() {
			super();
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			int destLength = dest.length();
			int sourceLength = end - start;
			// Room left is the limit minus the text that survives the replacement of dstart..dend.
			// For example, with maxLength 10 and 8 characters, replacing 2 of them leaves
			// 10-(8-2)=4, so a 6-character paste keeps only its first 4.
			int canInputLength = maxLength - (destLength - (dend - dstart));

			// 输入框内的文本已达到约束字数,则不再接受输入，并进行提醒
			if (canInputLength <= 0) {
				String mess = "文本内容长度最多不得超过" + maxLength;
				Toast.makeText(getContext(), mess, Toast.LENGTH_SHORT).show();
				// An empty result drops the whole insertion.
				return "";
			}

			// 输入源长度能否全部要加入
			if (canInputLength >= sourceLength)
				return null; // 返回null代表全部要加入
			else
				return source.subSequence(start, start + canInputLength); // 截取一部分返回
		}
	}
}
