/*
 * Shows a full-screen agreement dialog whose body text has two clickable document links, each
 * opening WebActivity with a name and a URL. Callers pick a constructor, may chain
 * setOnClickListener and setBtName, and then show it. When the dialog is first shown, onCreate
 * sizes the window, inflates the layout and calls initView. initView wires the buttons and fills
 * the body from generateSp. Both buttons dismiss the dialog and then pass the tapped view to the
 * one listener the caller supplied.
 */
package tech.tallalia.privacy;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import io.jhx.ttkc.R;

public class AgreementDialog extends AppCompatDialog {

    private TextView tv_tittle;
    private TextView tv_content;
    private String strContent;
    private SpannableString str;
    /**
     * Default title and button labels. initView applies a label only when it is non-empty, so
     * passing null or "" to setBtName leaves the layout's own text in place.
     */
    private String title = "用户协议";
    private String btnName = "同意并进入";
    private String no = "不同意";

    /**
     * Link targets, read only when a link is tapped. The one-argument constructor leaves them
     * null, so WebActivity then gets a null "url" extra.
     */
    private String SERVICE_URL;
    private String PRIVICY_URL;

    private Context context;
    private TextView tv_dialog_ok;
    private TextView tv_dialog_no;
    /**
     * One listener shared by both buttons. It receives tv_dialog_ok or tv_dialog_no, so it can
     * tell agree from decline by the view.
     */
    private View.OnClickListener mClickListener;

    public AgreementDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;

    }

    public AgreementDialog(Context context,  String privicy, String service) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.PRIVICY_URL= privicy;
        this.SERVICE_URL= service;
    }

    public   AgreementDialog setOnClickListener(View.OnClickListener clickListener){
        this.mClickListener= clickListener;
        return this;
    }
    /**
     * Returns this so calls can be chained. It takes effect only if called before onCreate runs,
     * because initView reads the labels once.
     */
    public AgreementDialog setBtName(String btn, String noBn){
        this.btnName= btn;
        this.no= noBn;
        return this;
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // MATCH_PARENT in both directions, together with the layout-fullscreen flags and a
        // transparent status bar, lets the content draw behind the status bar.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        window.setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.widget_user_dialog);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Swallow the back key so the dialog cannot be dismissed with it
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
        initView();
    }

    private void initView() {
        tv_dialog_ok = (TextView) findViewById(R.id.tv_dialog_ok);
        tv_tittle = (TextView) findViewById(R.id.tv_sprint_title);
        tv_content = (TextView) findViewById(R.id.tv_sprint_content);
        tv_dialog_no= findViewById(R.id.tv_dialog_no);
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        if (!TextUtils.isEmpty(btnName)) {
            tv_dialog_ok.setText(btnName);
        }
        if (!TextUtils.isEmpty(no)) {
            tv_dialog_no.setText(no);
        }
        // Outside taps are ignored and the key listener consumes back, so within this class the
        // dialog closes through the two buttons' dismiss calls.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        tv_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before notifying means the dialog is already closing when the
                // listener runs.
                dismiss();
                if (mClickListener != null)
                    mClickListener.onClick(tv_dialog_ok);
            }
        });
        tv_dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mClickListener != null)
                    mClickListener.onClick(tv_dialog_no);
            }
        });
        // strContent is not assigned anywhere in this class, so the generated span text is what
        // gets shown.
        if (TextUtils.isEmpty(strContent)) {
            tv_content.setText(generateSp());
        } else {
            tv_content.setText(strContent);
        }
        tv_tittle.setText(title);
    }


    /**
     * Builds the body text and puts a clickable span over each bracketed document name. str and
     * source must hold identical text. Positions are found with indexOf on source and applied to
     * str, so editing one without the other misplaces the spans, and setSpan throws if a range
     * runs past the end.
     */
    public SpannableString generateSp() {

        SpannableString str = new SpannableString("感谢信任并使用！\n" +
                "\n" +
                "为了给您提供更加优质和个性化的服务，我们会收集或使用您的搜索、浏览与操作记录等信息。\n" +
                "\n" +
                "具体内容请您详阅《服务协议》和《隐私政策》全文，我们已采用业内先进的信息保护措施，并会持续优化信息保护技术和安全管理流程，来保护您的个人信息安全。\n"
        );
        String source = "感谢信任并使用！\n" +
                "\n" +
                "为了给您提供更加优质和个性化的服务，我们会收集或使用您的搜索、浏览与操作记录等信息。\n" +
                "\n" +
                "具体内容请您详阅《服务协议》和《隐私政策》全文，我们已采用业内先进的信息保护措施，并会持续优化信息保护技术和安全管理流程，来保护您的个人信息安全。\n";



        // Each search starts at the end of the previous match, so every occurrence gets its own
        // span, and the loop stops when indexOf returns -1. For example, a match at index i sets
        // serviceEnd = i + 6, the marker's length including both brackets.
        int serviceEnd = 0;
        while (true) {
            int serviceStart = source.indexOf("《服务协议》", serviceEnd);
            if (serviceStart > -1) {
                serviceEnd = serviceStart + "《服务协议》".length();
                // An alpha of 127 makes each color about half opaque. The span gets
                // half-transparent blue, grey and two whites.
                int colorFull = 127;
                int darkGrey = Color.argb(colorFull, 120, 120, 120);
                int textColor = Color.argb(colorFull, 0, 0, 255);
                str.setSpan(new QMUITouchableSpan(textColor, darkGrey,
                                Color.argb(colorFull, 255, 255, 255),
                                Color.argb(colorFull, 255, 255, 255)) {
                                @Override
                                public void onSpanClick(View widget) {
                                    // A tap starts WebActivity with the document name under "text"
                                    // and SERVICE_URL under "url".
                                    Intent intent = new Intent(context, WebActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("text", "服务协议");
                                    bundle.putString("url", SERVICE_URL);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }
                            }
                        , serviceStart, serviceEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                break;
            }
        }

        // Same scan for the second marker. It uses its own end index, so it searches again from
        // the start of the text.
        int privicyEnd = 0;
        while (true) {
            int privicyStart = source.indexOf("《隐私政策》", privicyEnd);
            if (privicyStart > -1) {
                privicyEnd = privicyStart + "《隐私政策》".length();
                int colorFull = 127;
                int darkGrey = Color.argb(colorFull, 120, 120, 120);
                int textColor = Color.argb(colorFull, 0, 0, 255);
                str.setSpan(new QMUITouchableSpan(textColor, darkGrey,
                                Color.argb(colorFull, 255, 255, 255),
                                Color.argb(colorFull, 255, 255, 255)) {
                                @Override
                                public void onSpanClick(View widget) {
                                    Intent intent = new Intent(context, WebActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("text", "隐私政策");
                                    bundle.putString("url", PRIVICY_URL);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }
                            }
                        , privicyStart, privicyEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                break;
            }
        }

        // Returns the local span string; the field named str is left unchanged.
        return str;
    }

}
