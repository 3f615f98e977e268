/*
 * Loads a protocol article by title, turns its HTML into display text, and drives the fragment
 * through ProtocolContract.View. Injection constructs it and calls attachView, then the fragment's
 * onCreateView calls start, which configures the agree button and runs loadContent. A confirmed
 * donate rate goes to setDonateRate, whose success path calls onAgreed. Both requests run on the
 * io scheduler, deliver on the main thread and sit in one CompositeDisposable. Each callback that
 * touches the view first checks view.isActive, so a detached fragment is left alone.
 */
package com.norrilor.ccb.ui.protocol;

import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.SysArticleEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.http.ccb.SysArticleService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProtocolPresenter implements ProtocolContract.Presenter {
    private ProtocolContract.View view;
    private SysArticleService sysArticleService;
    private CompositeDisposable disposables;
    private String title;
    private boolean needResult;
    private StreetService streetService;
    private String buttonTitle;

    public ProtocolPresenter(
            ProtocolContract.View view,
            SysArticleService sysArticleService,
            String title,
            @Nullable String buttonTitle,
            Boolean needResult,
            StreetService streetService) {
        this.view = view;
        this.sysArticleService = sysArticleService;
        this.title = title;
        this.buttonTitle = buttonTitle;
        // Unboxes the Boolean; the factory passes a value checked non-null, boxed from the
        // module's primitive.
        this.needResult = needResult;
        // Created once here so both requests share one container.
        disposables = new CompositeDisposable();
        this.streetService = streetService;
    }

    /**
     * Called by ProtocolPresenter_MembersInjector right after construction. The fragment needs its
     * presenter bound before onCreateView calls start.
     */
    void attachView() {
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // Visibility and texts are pushed before loadContent, so they are in place when
        // showContent runs. buttonTitle sets the label, while title goes to setProtocolTitle, where
        // the fragment compares it to choose the agree action.
        view.setAgreeVisible(needResult);
        view.setAgreeText(buttonTitle);
        view.setProtocolTitle(title);
        loadContent();
    }

    @Override
    public void setDonateRate(double rate) {
        // Posts the rate with the token from ImHelper; results are handled on the main thread.
        disposables.add(streetService.modifyShopLoveRate(ImHelper.getToken(), true, rate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view.isActive()) {
                            view.onError(ExceptionHandle.handleException(e));
                        }
                    }

                    @Override
                    public void onNext(@NonNull BaseBean baseBean) {
                        handleResult(baseBean);
                    }

                    public void handleResult(@NonNull BaseBean baseBean) {
                        if (view.isActive()) {
                            // A response whose isSuccess is false becomes a CCBException built
                            // from its code and goes to onError instead of onAgreed, so the
                            // fragment keeps the rate pending.
                            if (baseBean.isSuccess()) {
                                view.onAgreed();
                            } else {
                                view.onError(new ExceptionHandle.CCBException(baseBean.getCode()));
                            }
                        }
                    }
                }));
    }

    public void loadContent() {
        // The dialog is closed in onComplete or onError, in each case only while the view is still
        // active.
        view.showLoading();
        disposables.add(sysArticleService.getSysArticleInfo(null, title)
                .map(new Function<BaseBean<SysArticleEntity>, Spanned>() {
                    @Override
                    public Spanned apply(@NonNull BaseBean<SysArticleEntity> sysArticleEntityBaseBean) throws Exception {
                        // A response that is not CCB_SUCCESS, or that has no data, maps to null,
                        // and that path ends in the load-error toast.
                        Spanned spanned = null;
                        if (sysArticleEntityBaseBean != null
                                && sysArticleEntityBaseBean.getCode() == CCBCode.CCB_SUCCESS) {
                            SysArticleEntity articleEntity = sysArticleEntityBaseBean.getData();
                            if (articleEntity != null) {
                                // From API level 24 the flag version of fromHtml is used; earlier
                                // releases only offer the one-argument form.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    spanned = Html.fromHtml(articleEntity.getContent(), Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE);
                                } else {
                                    spanned = Html.fromHtml(articleEntity.getContent());
                                }
                                SpannableStringBuilder spannableStringBuilder;
                                // When fromHtml already returned a SpannableStringBuilder, it is
                                // edited in place; otherwise the text is copied into a new
                                // builder.
                                if (spanned instanceof SpannableStringBuilder) {
                                    spannableStringBuilder = (SpannableStringBuilder) spanned;
                                } else {
                                    spannableStringBuilder = new SpannableStringBuilder(spanned);
                                }
                                // Collapse double line breaks into single ones
                                Pattern pattern = Pattern.compile("\\n\\n");
                                // Each replacement shortens the text, so the matcher is rebuilt
                                // from the start after every change, and the loop ends once no
                                // pair of newlines remains. For example, "a\n\n\nb" becomes
                                // "a\n\nb" on the first pass and "a\nb" on the second, so any run
                                // of newlines ends as one.
                                Matcher matcher = pattern.matcher(spannableStringBuilder);
                                while (matcher.find()) {
                                    spannableStringBuilder.replace(matcher.start(), matcher.end(), "\n");
                                    matcher = pattern.matcher(spannableStringBuilder);
                                }
                            }
                        }
                        return spanned;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Spanned>() {
                    @Override
                    public void onComplete() {
                        // Only closes the dialog; the content itself arrives in onNext.
                        if (view.isActive()) {
                            view.dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            // A failed request shows the load error and still closes the dialog.
                            view.showLoadError();
                            view.dismissLoading();
                        }
                    }

                    @Override
                    public void onNext(Spanned spanned) {
                        showSpanned(spanned);
                    }

                    public void showSpanned(Spanned spanned) {
                        if (view.isActive()) {
                            if (spanned != null) {
                                view.showContent(spanned);
                            } else {
                                view.showLoadError();
                            }
                        }
                    }
                }));
    }


}
