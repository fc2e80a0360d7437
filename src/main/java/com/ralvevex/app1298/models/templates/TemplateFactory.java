package com.ralvevex.app1298.models.templates;

public class TemplateFactory {

    /**
     * Only ids 1, 2 and 3 select a specific look; any other value falls back to DefaultTemplate,
     * so null is never returned. Each call builds a new instance.
     */
    public static AbstractTemplate create(int typeId) {
        switch (typeId){
            case 1: return new FashionTemplate();
            case 2: return new RestaurantTemplate();
            case 3: return new FlowersTemplate();
            default: return new DefaultTemplate();
        }
    }
}
