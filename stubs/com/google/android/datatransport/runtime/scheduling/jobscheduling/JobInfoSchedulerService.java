// Stand-in for the Firebase datatransport SDK class of this name, which no registry serves:
// only the members the app's leftover code calls, doing nothing.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    public static void a(JobInfoSchedulerService service, JobParameters params) {}

    @Override
    public boolean onStartJob(JobParameters params) { return false; }

    @Override
    public boolean onStopJob(JobParameters params) { return false; }
}
