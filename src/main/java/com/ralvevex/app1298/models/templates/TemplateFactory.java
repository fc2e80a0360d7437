/*
 * Maps an AppBrand template type id to a new template instance on every call. Any id not matched
 * by a case falls back to DefaultTemplate.
 */
package com.ralvevex.app1298.models.templates;

import com.ralvevex.app1298.models.settings.AppBrand;

public class TemplateFactory {

    public static AbstractTemplate create(int typeId) {
        switch (typeId){
            case AppBrand.Template.FASHION: return new FashionTemplate();
            case AppBrand.Template.RESTAURANT: return new RestaurantTemplate();
            case AppBrand.Template.FLOWERS: return new FlowersTemplate();
            default: return new DefaultTemplate();
        }
    }
}
