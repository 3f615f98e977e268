/*
 * Builds an EditDataPresenter on each get. It pulls the view, member service, upload service and
 * member from their providers, calls the constructor, then runs the members injector on the new
 * instance, which makes the presenter attach itself to the view. Nothing is cached, so two gets
 * yield two presenters, and each one rebinds the view. create is the static entry point the
 * component uses.
 */
package com.norrilor.ccb.ui.personal.edit_data;

import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.http.upload.UploadService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class EditDataPresenter_Factory implements Factory<EditDataPresenter> {
  private final MembersInjector<EditDataPresenter> membersInjector;

  private final Provider<EditDataContract.View> viewProvider;

  private final Provider<MemberService> memberServiceProvider;

  private final Provider<UploadService> uploadServiceProvider;

  private final Provider<MemberEntity> memberProvider;

  public EditDataPresenter_Factory(
      MembersInjector<EditDataPresenter> membersInjector,
      Provider<EditDataContract.View> viewProvider,
      Provider<MemberService> memberServiceProvider,
      Provider<UploadService> uploadServiceProvider,
      Provider<MemberEntity> memberProvider) {
    // These assertions only run when assertions are enabled; otherwise a null provider surfaces on
    // the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert memberServiceProvider != null;
    this.memberServiceProvider = memberServiceProvider;
    assert uploadServiceProvider != null;
    this.uploadServiceProvider = uploadServiceProvider;
    assert memberProvider != null;
    this.memberProvider = memberProvider;
  }

  @Override
  public EditDataPresenter get() {
    // Injection must follow construction because attachView hands the finished presenter to the
    // view; the arguments follow the constructor's parameter order.
    return MembersInjectors.injectMembers(
        membersInjector,
        new EditDataPresenter(
            viewProvider.get(),
            memberServiceProvider.get(),
            uploadServiceProvider.get(),
            memberProvider.get()));
  }

  /**
   * Only wraps the constructor, so the arguments must be in the same order as the fields they
   * fill.
   */
  public static Factory<EditDataPresenter> create(
      MembersInjector<EditDataPresenter> membersInjector,
      Provider<EditDataContract.View> viewProvider,
      Provider<MemberService> memberServiceProvider,
      Provider<UploadService> uploadServiceProvider,
      Provider<MemberEntity> memberProvider) {
    return new EditDataPresenter_Factory(
        membersInjector,
        viewProvider,
        memberServiceProvider,
        uploadServiceProvider,
        memberProvider);
  }
}
