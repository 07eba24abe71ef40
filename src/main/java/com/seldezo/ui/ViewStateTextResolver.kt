package com.seldezo.ui

import com.seldezo.ui.viewmodel.StyledText

/**
 * Resolves styled text presented to text view
 */
interface ViewStateTextResolver : Function1<StyledText?, CharSequence?>
