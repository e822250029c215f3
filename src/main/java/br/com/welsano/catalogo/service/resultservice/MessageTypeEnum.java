/*
 * Severity levels attached to each catalogued message: success, warning, error.
 */
package br.com.welsano.catalogo.service.resultservice;

public enum MessageTypeEnum {
	Success,
	Warning,
	Error
}
