package com.valsavia.www.zxing;

/**
 * Encapsulates an intent source
 */
enum IntentSource {
  NATIVE_APP_INTENT,
  PRODUCT_SEARCH_LINK,
  ZXING_LINK,
  /**
   * Used when none of the sources above applies.
   */
  NONE
}
