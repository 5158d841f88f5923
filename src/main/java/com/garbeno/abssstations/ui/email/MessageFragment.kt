package com.garbeno.abssstations.ui.email

/**
 * The message tab's name for [SendEmailFragment].
 */
typealias MessageFragment = SendEmailFragment
