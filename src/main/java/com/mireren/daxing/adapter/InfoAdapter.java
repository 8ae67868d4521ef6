/*
 * Binds each profile detail row according to its label: an address row opens map navigation, a
 * phone row opens the dialer, a detailed-introduction row renders HTML in a WebView, a
 * personal-introduction row shows multi-line text, and any other label shows plain gray text.
 * convert first hides every optional view and clears both click listeners, so a recycled holder
 * keeps nothing from its previous row, and then the switch turns on only what the label needs. For
 * the HTML row, getNewContent uses containsPhoneText and containsUrlText to turn phone numbers and
 * web addresses into tel: and url: links, and the WebView client sends taps on those links to the
 * dialer or an in-app web page.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.GDNavigationActivity;
import com.mireren.daxing.activity.ShopGoodsWebActivity;
import com.mireren.daxing.fragment.PersonInfoFragment;
import com.mireren.daxing.utils.ToastUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

public class InfoAdapter extends BaseQuickAdapter<PersonInfoFragment.ItemBean, BaseViewHolder> {

    /**
     * Stores the context in the inherited mContext field, which the click handlers use to start
     * activities.
     */
    public InfoAdapter(Context context, int layoutResId) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonInfoFragment.ItemBean item) {
        // Every optional view is hidden first because holders are reused, so a row only shows what
        // its own case turns back on.
        helper.setVisible(R.id.img_xiao_ben_ben, false);
        helper.setVisible(R.id.tv_gray_text, false);
        helper.setVisible(R.id.tv_blue_text, false);
        helper.setVisible(R.id.img_arrow, false);
        helper.setVisible(R.id.tv_multi_text, false);
        helper.getView(R.id.web_introduce).setVisibility(View.GONE);
        helper.setText(R.id.tv_info_key, item.getItemName());
        // Clearing both listeners stops a reused gray or blue text from still opening navigation
        // or the dialer for an earlier row.
        helper.setOnClickListener(R.id.tv_gray_text, null);
        helper.setOnClickListener(R.id.tv_blue_text, null);

        // The switch matches the exact display label, so any label not listed falls through to the
        // plain gray-text default.
        switch (item.getItemName()) {
            case "地址":
                helper.setText(R.id.tv_gray_text, item.getItemDescription());
                helper.setVisible(R.id.tv_gray_text, true);
                helper.setVisible(R.id.img_arrow, true);
                helper.setOnClickListener(R.id.tv_gray_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each extra is concatenated with an empty string, so it is always sent as
                        // a String, and a null value becomes the text "null".
                        Intent intent = new Intent(mContext, GDNavigationActivity.class);
                        // 地址描述
                        intent.putExtra(GDNavigationActivity.ADDRESS_INFO, item.getItemDescription() + "");
                        // 经度
                        intent.putExtra(GDNavigationActivity.ADDRESS_X, item.getAddressX() + "");
                        // 纬度
                        intent.putExtra(GDNavigationActivity.ADDRESS_Y, item.getAddressY() + "");
                        mContext.startActivity(intent);
                    }
                });
                break;
            case "电话":
                helper.setText(R.id.tv_blue_text, item.getItemDescription());
                helper.setVisible(R.id.tv_blue_text, true);
                helper.setOnClickListener(R.id.tv_blue_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getItemDescription()));
                        // The new-task flag lets the dialer start even when mContext is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // An empty number shows a toast instead of starting the dialer with a bare
                        // "tel:" URI.
                        if (item.getItemDescription().equals("")) {
                            Log.e("CustomerDetails", "获取用户手机号失败");
                            ToastUtils.showToast(mContext, "获取用户手机号失败");
                        } else {
                            mContext.startActivity(intent);
                        }
                    }
                });
                break;
            case "详细介绍":
                WebView webView = helper.getView(R.id.web_introduce);
                webView.setVisibility(View.VISIBLE);
                // The description is parsed as HTML and rewritten with tel: and url: links before
                // loading; about:blank serves as the base URL for this inline data.
                String mInfo = getNewContent(item.getItemDescription());
                webView.loadDataWithBaseURL("about:blank", mInfo, "text/html", "utf-8", null);
                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                webView.getSettings().setDomStorageEnabled(true);
                if (Build.VERSION.SDK_INT >= 21) {
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }
                // 设置启用或禁用文件访问
                webView.getSettings().setAllowFileAccess(true);
                webView.getSettings().setJavaScriptEnabled(true);
                // 是否显示缩放按钮，默认false
                webView.getSettings().setBuiltInZoomControls(false);
                // 供页面中图片点击时调用
                webView.addJavascriptInterface(new Object() {
                    @JavascriptInterface
                    public void openImage(String url, String src) {
                    }
                }, "content");
                // The client intercepts link taps and injects the image-click script once the page
                // has loaded.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        super.onReceivedSslError(view, handler, error);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // 为每张图片绑定点击事件，调用 openImage
                        String js = "var obj = document.getElementsByTagName(\"img\");" +
                                "var o = ''; " +
                                "for(var i = 0; i < obj.length;i++){ " +
                                "o += obj[i].src+\"|\";" +
                                "obj[i].onclick = function(){window.content.openImage(o,this.src);}" +
                                "}";
                        // The script runs only after the page finishes loading, because the img
                        // elements must exist first; it joins every image src with "|" and passes
                        // that list, with the tapped src, to the interface registered as
                        // "content".
                        webView.loadUrl("javascript:" + js);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Log.d("地址", "url-->" + url);
                        // The check looks for "tel:" anywhere in the URL, not only at the start,
                        // and the whole URL is handed to the dialer.
                        if (url.contains("tel:")) {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        } else if (url.contains("url:")) {
                            String stringUrl = url.substring(url.indexOf(":") + 1);
                            Log.d("地址", "" + stringUrl);
                            Intent intent = new Intent(mContext, ShopGoodsWebActivity.class);
                            intent.putExtra("WEB_TITLE", "");
                            intent.putExtra("GOODS_SHOP_URL", stringUrl);
                            mContext.startActivity(intent);
                        }
                        // Returning true for every URL means the WebView never navigates by
                        // itself, and links matching neither case do nothing.
                        return true;
                    }
                });
                break;
            case "个人介绍":
                // Only this case shows the small icon together with the multi-line text.
                helper.setVisible(R.id.img_xiao_ben_ben, true);
                helper.setVisible(R.id.tv_multi_text, true);
                helper.setText(R.id.tv_multi_text, item.getItemDescription());
                break;
            default:
                helper.setText(R.id.tv_gray_text, item.getItemDescription());
                helper.setVisible(R.id.tv_gray_text, true);
                break;
        }
    }

    /**
     * 为文本中的电话和网址添加链接，并使图片宽度自适应
     */
    protected String getNewContent(String htmltext) {
        // The img list is collected before any text is rewritten, and the later resize loop uses
        // this same list.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        Element myElement = doc.body();
        Elements elementChilds = myElement.children();
        // Only the own text nodes of body's direct children are scanned, and then body's own text
        // nodes; text nested deeper is left as it is.
        for (Element elementChild : elementChilds) {
            List<TextNode> textNodeListChilds = elementChild.textNodes();
            for (TextNode textNodeChild : textNodeListChilds) {
                containsPhoneText(textNodeChild);
                containsUrlText(textNodeChild);
            }

        }
        List<TextNode> textNodeList = myElement.textNodes();

        for (TextNode textNode : textNodeList) {
            Log.d("textNode.getWholeText()", textNode.getWholeText());
            containsPhoneText(textNode);
            containsUrlText(textNode);
        }

        for (Element element : elements) {
            // Forcing width 100% and height auto scales each image to the WebView width.
            element.attr("width", "100%").attr("height", "auto");
        }
        // TextNode.text escapes the anchor markup written by the helpers, so turning &lt; and &gt;
        // back into angle brackets here makes those anchors real tags.
        String linked = doc.toString().replaceAll("&lt;", "<").replaceAll("&gt;", ">");
        // Relaxed does not allow tel or url as href protocols, so both are added; without this,
        // clean would strip the new links' href attributes.
        Whitelist whitelist = Whitelist.relaxed()
                .addAttributes(":all", "style")
                .addProtocols("a", "href", "tel", "url")
                .preserveRelativeLinks(true);
        return Jsoup.clean(linked, whitelist);
    }

    /**
     * Wraps each phone-number match in the node in a tel: anchor.
     */
    private void containsPhoneText(TextNode textNode) {
        String text = textNode.getWholeText();
        // Alternatives are tried in order: "010-12345678" matches the 3-8 form, "13800138000"
        // matches eleven digits, and a seven-digit run matches last.
        String strUrl = "\\d{3}-\\d{8}|\\d{4}-\\d{7}|\\d{11}|\\d{7}";
        Pattern pattern = Pattern.compile(strUrl);
        Matcher m = pattern.matcher(text);
        textNode.text(m.replaceAll("<a href=\"tel:$0\">$0</a>"));
    }

    private void containsUrlText(TextNode textNode) {
        String text = textNode.getWholeText();
        // The pattern ends with $, so it only matches an address that ends the node's text, which
        // means the loop below replaces at most once.
        String strUrl = "(((ht|f)tp(s?))\\://)?(www.|[a-zA-Z].)[a-zA-Z0-9\\-\\.]+\\.(com|edu|gov|mil|net|org|biz|info|name|museum|us|ca|uk)(\\:[0-9]+)*(/($|[a-zA-Z0-9\\.\\,\\;\\?\\'\\\\\\+&amp;%\\$#\\=~_\\-]+))*$";
        Pattern pattern = Pattern.compile(strUrl);
        Matcher matcher_url = pattern.matcher(text);
        while (matcher_url.find()) {
            // Every occurrence of the matched string is replaced with an anchor whose href carries
            // the url: prefix, which shouldOverrideUrlLoading later strips off.
            textNode.text(textNode.getWholeText().replace(matcher_url.group(), "<a href=\"url:" + matcher_url.group() + "\">" + matcher_url.group() + "</a>"));
        }
    }

}
