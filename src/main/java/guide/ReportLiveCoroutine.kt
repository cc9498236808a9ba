/*
 * Sends a report labelled "Live" with the message for the channel.
 */
package guide

import com.welbera.dataprovider.models.Report

suspend fun GuideViewModel.reportLiveCoroutine(channelId: Int, message: String) {
    reportRepository.report(Report(channelId, "Live", message))
}
