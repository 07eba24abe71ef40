package com.seldezo.util

import java.net.MalformedURLException
import java.net.URL

object UrlUtil {
	/**
	 * Returns a copy of [address] with the protocol and host replaced by those of
	 * [newDomainAndProto]. If the URL is malformed, has no host, or [newDomainAndProto]
	 * is null, returns [address] unchanged. Returns null for a null or blank [address].
	 */
	@JvmStatic
	fun rebaseUrl(address: String?, newDomainAndProto: URL?): String? {
		if (address.isNullOrBlank()) {
			return null
		}
		// Any rebase failure falls back to the original address.
		return rebaseHost(address, newDomainAndProto) ?: return address
	}

	@JvmStatic
	fun rebaseUrl(address: String?, domain: String?): String? {
		if (address.isNullOrBlank()) {
			return null
		}
		return rebaseHost(address, domain) ?: return address
	}

	@JvmStatic
	fun parseQuery(address: String): Map<String, String> {
		try {
			val url = URL(address)
			val query = url.query
			val result = hashMapOf<String, String>()
			query?.split("&")?.forEach { param ->
				val star = param.indexOf("=")
				// A param without '=' maps to an empty value; a repeated name keeps its last
				// value.
				val name = param.substring(0, if (star >= 0) star else param.length)
				// Only values are decoded; names stay as written.
				val value = if (star >= 0) UrlEncoder.decode(param.substring(star + 1)) else ""
				result[name] = value
			}
			return result
		} catch (ex: MalformedURLException) {
			return hashMapOf()
		}
	}

	private fun rebaseHost(address: String, domain: URL?): String? {
		if (domain == null) return null
		try {
			val url = URL(address)
			val host = url.host
			if (host.isNullOrBlank()) {
				return null
			}
			return URL(domain.protocol, domain.host,
				url.port, url.file).toString()
		} catch (ex: MalformedURLException) {
			return null
		}
	}

	private fun rebaseHost(network: String, domain: String?): String? {
		if (domain == null) return null
		try {
			val url = URL(network)
			val host = url.host
			if (host.isNullOrBlank()) {
				return null
			}
			// Replaces only the host; protocol, port, path and query come from the original.
			return URL(url.protocol, domain, url.port, url.file).toString()
		} catch (ex: MalformedURLException) {
			return null
		}
	}
}
