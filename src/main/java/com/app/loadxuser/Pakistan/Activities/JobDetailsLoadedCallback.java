/*
 * Listener for a finished download that hides the job screen's loader, builds a fresh pager
 * adapter and attaches the tab strip to the shared pager.
 */
package com.app.loadxuser.Pakistan.Activities;

import app.ui.DispatchingCallback;
import network.ApiRequest;

import com.google.android.material.tabs.TabLayoutMediator;

public final class JobDetailsLoadedCallback implements ApiRequest.DownloadListener {
  public final JobDetailsNew jobDetails;

  public final void onDownloadComplete() {
    this.jobDetails.loader.hide();
    this.jobDetails.pagerAdapter = new JobDetailsNew.JobPagerAdapter(this.jobDetails);
    // pager is a static field of JobDetailsNew, so this adapter replaces whatever pager adapter
    // any earlier instance installed.
    JobDetailsNew.pager.setAdapter(this.jobDetails.pagerAdapter);
    (new TabLayoutMediator(this.jobDetails.tabLayout, JobDetailsNew.pager, new DispatchingCallback(this, 1))).attach();
  }

  public JobDetailsLoadedCallback(JobDetailsNew jobDetails) {
    this.jobDetails = jobDetails;
  }
}
