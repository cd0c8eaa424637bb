package kr.cyretro.atlansmart.Manager

import android.util.Log
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * Keeps the offset between the device clock and an NTP server. syncTime sends one SNTP request
 * (RFC 4330) and stores the offset; on failure the last offset stays.
 */
class NTPManager private constructor() {

    @Volatile
    private var timeOffset: Long = 0L

    fun syncTime() {
        try {
            DatagramSocket().use { socket ->
                socket.soTimeout = TIMEOUT_MS
                val buffer = ByteArray(48)
                // LI 0, version 3, mode 3 (client)
                buffer[0] = 0x1B
                val requestTime = System.currentTimeMillis()
                writeTimeStamp(buffer, 40, requestTime)
                val address = InetAddress.getByName(NTP_HOST)
                socket.send(DatagramPacket(buffer, buffer.size, address, NTP_PORT))
                val response = DatagramPacket(buffer, buffer.size)
                socket.receive(response)
                val responseTime = System.currentTimeMillis()
                val receiveTime = readTimeStamp(buffer, 32)
                val transmitTime = readTimeStamp(buffer, 40)
                timeOffset = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2
            }
        } catch (e: Exception) {
            Log.d("NTPManager", "syncTime failed: " + e.message)
        }
    }

    private fun readTimeStamp(buffer: ByteArray, offset: Int): Long {
        val seconds = readUInt32(buffer, offset)
        val fraction = readUInt32(buffer, offset + 4)
        return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000L / 0x100000000L
    }

    private fun readUInt32(buffer: ByteArray, offset: Int): Long {
        var value = 0L
        for (i in 0 until 4) {
            value = (value shl 8) or (buffer[offset + i].toLong() and 0xFF)
        }
        return value
    }

    private fun writeTimeStamp(buffer: ByteArray, offset: Int, time: Long) {
        val seconds = time / 1000 + OFFSET_1900_TO_1970
        val fraction = (time % 1000) * 0x100000000L / 1000
        for (i in 0 until 4) {
            buffer[offset + i] = (seconds shr (24 - 8 * i)).toByte()
            buffer[offset + 4 + i] = (fraction shr (24 - 8 * i)).toByte()
        }
    }

    companion object {
        private const val NTP_HOST = "pool.ntp.org"
        private const val NTP_PORT = 123
        private const val TIMEOUT_MS = 3000
        // seconds from 1900-01-01 to 1970-01-01
        private const val OFFSET_1900_TO_1970 = 2208988800L

        private var singleton: NTPManager? = null

        @Synchronized
        fun getInstance(): NTPManager {
            if (singleton == null) singleton = NTPManager()
            return singleton!!
        }
    }
}
