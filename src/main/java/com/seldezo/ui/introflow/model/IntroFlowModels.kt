/*
 * Empty sealed base type; it declares no members or subclasses here.
 */
package com.seldezo.ui.introflow.model

sealed class IntroFlowModels
