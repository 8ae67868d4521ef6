// Stand-in for wasabeef's RichEditor: a WebView showing an editable page; the HTML is kept in a field and changes are reported.
package jp.wasabeef.richeditor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.Locale;

/**
 * Builds the whole editor page from its fields and reloads it after each content or style change,
 * while typed HTML comes back through the bridge on the main thread; unlike the library, which
 * loads its bundled page once and changes it by script calls, this stub reloads the page for
 * content, placeholder, font size and color.
 */
public class RichEditor extends WebView {

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    private String mContents;
    private String mPlaceholder = "";
    private int mFontSize = 0;
    private int mFontColor = 0xff000000;
    private String mAlign = "left";
    private OnTextChangeListener mTextChangeListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new EditorBridge(), "RichEditorBridge");
        render();
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mTextChangeListener = listener;
    }

    /** The current HTML; null until something was set or typed. */
    public String getHtml() {
        return mContents;
    }

    public void setHtml(String contents) {
        if (contents == null) {
            contents = "";
        }
        mContents = contents;
        render();
        notifyTextChange();
    }

    /**
     * Appends the image to the end of the HTML and reloads the page, unlike the library, which
     * inserts it at the caret.
     */
    public void insertImage(String url, String alt) {
        String img = "<img src=\"" + TextUtils.htmlEncode(url) + "\" alt=\"" + TextUtils.htmlEncode(alt) + "\" />";
        mContents = (mContents == null ? "" : mContents) + img;
        render();
        notifyTextChange();
    }

    public void setPlaceholder(String placeholder) {
        mPlaceholder = placeholder == null ? "" : placeholder;
        render();
    }

    public void setEditorFontSize(int px) {
        mFontSize = px;
        render();
    }

    public void setEditorFontColor(int color) {
        mFontColor = color;
        render();
    }

    public void setAlignLeft() {
        mAlign = "left";
        exec("document.execCommand('justifyLeft', false, null);");
    }

    public void setAlignCenter() {
        mAlign = "center";
        exec("document.execCommand('justifyCenter', false, null);");
    }

    public void setBold() {
        exec("document.execCommand('bold', false, null);");
    }

    public void setItalic() {
        exec("document.execCommand('italic', false, null);");
    }

    private void exec(String script) {
        evaluateJavascript(script, null);
    }

    private void notifyTextChange() {
        if (mTextChangeListener != null) {
            mTextChangeListener.onTextChange(mContents);
        }
    }

    private void render() {
        String style = String.format(Locale.US,
                "#editor{outline:0;min-height:100%%;text-align:%s;color:#%06X;%s}"
                        + "#editor:empty:before{content:attr(placeholder);color:#9E9E9E;}",
                mAlign, mFontColor & 0xFFFFFF, mFontSize > 0 ? "font-size:" + mFontSize + "px;" : "");
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width\"/><style>" + style + "</style></head>"
                + "<body style=\"margin:0\"><div id=\"editor\" contenteditable=\"true\" placeholder=\""
                + TextUtils.htmlEncode(mPlaceholder) + "\" oninput=\"RichEditorBridge.onInput(this.innerHTML)\">"
                + (mContents == null ? "" : mContents) + "</div></body></html>";
        loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }

    /** Receives what the user types in the page. */
    private class EditorBridge {
        @JavascriptInterface
        public void onInput(final String html) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mContents = html;
                    notifyTextChange();
                }
            });
        }
    }
}
