package com.calvelio.oneclick.common.preference.kotlin
