package utils.storage

import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** Key and IV of the AES/CBC encryption of the server's responses. */
class AesCipher(@JvmField val iv: IvParameterSpec, @JvmField val key: SecretKeySpec)
