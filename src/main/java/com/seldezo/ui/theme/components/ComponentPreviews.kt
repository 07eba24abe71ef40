/*
 * Holds three fixed composable lambdas of sample content: a full-width image from a mipmap
 * resource, two centered full-width text lines, and two identical enabled 48 dp textButtons with
 * no-op clicks. None wraps its children in a layout, so the calling container decides how they are
 * arranged.
 */
package com.seldezo.ui.theme.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.seldezo.R

object ComponentPreviews {

  /**
   * A stored val, so each access returns the same lambda instance.
   */
  val imageContent: @Composable () -> Unit =  {
    Image(
      painter = painterResource(id = R.mipmap.invite_work_light),
      contentDescription = "Image Content",
      modifier = Modifier.fillMaxWidth()
    )
  }

  /**
   * The second string is long enough to wrap over several lines at full width.
   */
  val textContent: @Composable () -> Unit = {
    Text(
      text = "Middle Content",
      modifier = Modifier
        .fillMaxWidth(),
      textAlign = TextAlign.Center
    )
    Text(
      text = "really long long long text that should span multiple lined and take up space really long long long text that should span multiplelined and take up space",
      modifier = Modifier
        .fillMaxWidth(),
      textAlign = TextAlign.Center
    )
  }

  val buttonsContent: @Composable () -> Unit = {
    textButton(
      modifier = Modifier.fillMaxWidth(),
      height = 48.dp,
      text = "primaryButtonText",
      onClick = {},
      enabled = true,
    )
    textButton(
      modifier = Modifier.fillMaxWidth(),
      height = 48.dp,
      text = "primaryButtonText",
      onClick = {},
      enabled = true,
    )
  }
}
