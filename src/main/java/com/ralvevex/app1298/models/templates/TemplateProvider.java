/*
 * One-method interface that hands out an AbstractTemplate through provideTemplate.
 */
package com.ralvevex.app1298.models.templates;

public interface TemplateProvider {

    AbstractTemplate provideTemplate();
}
