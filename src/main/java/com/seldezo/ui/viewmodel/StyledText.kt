/*
 * Sealed root, so a when over StyledText can cover every subclass exhaustively.
 */
package com.seldezo.ui.viewmodel

sealed class StyledText
