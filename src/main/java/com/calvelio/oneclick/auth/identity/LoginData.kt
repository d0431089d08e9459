package com.calvelio.oneclick.auth.identity

/**
 * Data collected from a user's login.
 * Login flows and applications can have their own data (for instance: rememberMe info).
 * Implementations must contain all the needed data for the implementing project/feature.
 */
interface LoginData
