// Stand-in for AgentWeb's IndicatorController (com.just.agentweb is not served): drives the progress bar above the page; it hides at 100.
package com.just.agentweb;

import android.view.View;
import android.widget.ProgressBar;

public class IndicatorController {
    private final ProgressBar progressBar;

    IndicatorController(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setProgress(int newProgress) {
        progressBar.setProgress(newProgress);
        progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }
}
