/*
 * Sealed set of intro actions; its only case requests showing a link-sent dialog with its data.
 */
package com.seldezo.ui.introflow

import com.seldezo.ui.introflow.model.LinkSentDialogData

sealed class IntroAction() {
  data class ShowLinkSentDialog(val linkSentDialogData: LinkSentDialogData) : IntroAction()
}
