package com.jp.commons.utils.cryption

/**
 * A super dumb text encrypter/decrypter. For info see [MyTextCrypter]
 */
class MyTextCrypter2 : MyTextCrypter()
