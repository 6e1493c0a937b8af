// Stand-in for wsmo4j's org.wsmo.factory.Factory. The parameter maps (provider names and the like)
// are not needed by the stand-in and are ignored.
package org.wsmo.factory;

import java.util.Map;

import org.wsmo.wsml.Parser;
import org.wsmo.wsml.Serializer;

import com.ontotext.wsmo4j.parser.wsml.ParserImpl;

public final class Factory {
    private Factory() {
    }

    public static WsmoFactory createWsmoFactory(Map params) {
        return new WsmoFactory();
    }

    public static LogicalExpressionFactory createLogicalExpressionFactory(Map params) {
        return new LogicalExpressionFactory();
    }

    public static Parser createParser(Map params) {
        return new ParserImpl(params);
    }

    public static Serializer createSerializer(Map params) {
        return new Serializer();
    }
}
