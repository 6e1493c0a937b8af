/*
 * Parses WSML text or a WSML file with wsmo4j and records, for each goal and each web service,
 * which ontology identifiers its capability axioms reference through memberOf _"...". Every top
 * entity is tried as a goal and as a web service, and the failed cast is ignored. Each parse call
 * replaces both result maps, so the getters only reflect the last parse. Each map value is another
 * map from a section name (preconditions, assumptions, postconditions, effects) to a sorted set of
 * identifiers.
 */
package hu.miraria.dsd.wsml;

import com.ontotext.wsmo4j.parser.wsml.ParserImpl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.omwg.logicalexpression.LogicalExpression;
import org.omwg.ontology.Axiom;
import org.wsmo.common.TopEntity;
import org.wsmo.common.exception.InvalidModelException;
import org.wsmo.factory.Factory;
import org.wsmo.service.Capability;
import org.wsmo.service.Goal;
import org.wsmo.service.WebService;
import org.wsmo.wsml.Parser;
import org.wsmo.wsml.ParserException;

public class WsmlExtractor {
    // === CONSTANTS ===

    protected static final Logger log4j =
            Logger.getLogger(WsmlExtractor.class);

    // === VARIABLES ===

    Pattern variablePattern = Pattern.compile("\\?\\w+");
    /**
     * Lazily captures the quoted IRI after memberOf, so ?x memberOf _"onto#City" yields onto#City.
     */
    Pattern ontologyPattern = Pattern.compile("memberOf\\s+\\_\"(.+?)\"");
    public boolean parseAttributes = false;
    /** Key: goal id, value: Parsed goal entity in a map: key = Set name, value = Collection of keywords */
    Map goalEntities;
    /** Key: WS id, value: Parsed WS entity in a map: key = Set name, value = Collection of keywords */
    Map webServiceEntities;
    /**
     * The entity most recently handled by a parse loop.
     */
    TopEntity actualTopEntity;

    private Parser parser = Factory.createParser(null);

    // === CODE ===

    Collection patternsInString(Pattern pattern, String s) {
        // Collects whole matches into a TreeSet, so the result is sorted and free of duplicates.
        Matcher matcher = pattern.matcher(s);
        Set result = new TreeSet();

        while (matcher.find()) {
            result.add(matcher.group());
        } // while

        return result;
    }

    /**
     * Returns group 1, the text inside the quotes, sorted and with duplicates removed. The
     * parseAttributes flag only prints a message.
     */
    Collection findOntologyPatterns(String s) {
        Matcher matcher = ontologyPattern.matcher(s);
        Set result = new TreeSet();

        while (matcher.find()) {
            result.add(matcher.group(1));
        } // while

        if (parseAttributes) {
            System.err.println("not implemented");
        } // if

        return result;
    }

    /** Collects the ontology references from the definitions of an axiom */
    Collection processAxiom(Axiom axiom) {
        // Each definition's toString form is scanned. Any definition that is not a
        // LogicalExpression is skipped.
        Set defs = axiom.listDefinitions();
        Iterator defsIterator = defs.iterator();
        Set result = new TreeSet();

        while (defsIterator.hasNext()) {
            try {
                LogicalExpression le = (LogicalExpression) defsIterator.next();
                String expression = le.toString();
                result.addAll(findOntologyPatterns(expression));
            } catch (ClassCastException cce) {
                // not a logical expression, skipped
            } // try
        } // while

        return result;
    }

    /**
     * Unites the ontology references of all axioms in the set, skipping elements that are not
     * Axiom instances.
     */
    Collection processAxioms(Set conditions) {
        Iterator conditionsIterator = conditions.iterator();
        Set result = new TreeSet();

        while (conditionsIterator.hasNext()) {
            try {
                Axiom axiom = (Axiom) conditionsIterator.next();
                result.addAll(processAxiom(axiom));
            } catch (ClassCastException cce) {
                // not an axiom, skipped
            } // try
        } // while

        return result;
    }

    /**
     * Always puts four keys. A section with no axioms maps to an empty set.
     */
    Map processCapability(Capability capability) {
        HashMap result = new HashMap();

        Set preConditions = capability.listPreConditions();
        result.put("preconditions", processAxioms(preConditions));
        Set assumptions = capability.listAssumptions();
        result.put("assumptions", processAxioms(assumptions));
        Set postConditions = capability.listPostConditions();
        result.put("postconditions", processAxioms(postConditions));
        Set effects = capability.listEffects();
        result.put("effects", processAxioms(effects));

        return result;
    }

    /**
     * A ClassCastException here only means the entity is not a web service, so nothing is
     * recorded.
     */
    void processWebService(TopEntity entity) {
        try {
            WebService ws = (WebService) entity;
            Capability capability = ws.getCapability();
            webServiceEntities.put(entity.getIdentifier(), processCapability(capability));
        } catch (ClassCastException cce) {
            // entity is not a web service
        } // try
    }

    /**
     * The goal counterpart of processWebService: non-goals are silently skipped.
     */
    void processGoal(TopEntity entity) {
        try {
            Goal goal = (Goal) entity;
            Capability capability = goal.getCapability();
            goalEntities.put(entity.getIdentifier(), processCapability(capability));
        } catch (ClassCastException cce) {
            // entity is not a goal
        } // try
    }


    /** Builds the wsmo file database */
    public void parse(File file) throws FileNotFoundException,
            IOException, ParserException,
            InvalidModelException {

        // Creates a fresh parser and fresh result maps. The reader is closed in the finally block
        // even if parsing throws.
        Map map = new HashMap();
        Parser parser = Factory.createParser(map);
        goalEntities = new HashMap();
        webServiceEntities = new HashMap();

        FileReader fr = new FileReader(file);
        TopEntity[] definitions;
        try {
            definitions = parser.parse(fr);
        } finally {
            fr.close();
        } // try
        for (int i = 0; i < definitions.length; i++) {
            actualTopEntity = definitions[i];
            processGoal(actualTopEntity);
            processWebService(actualTopEntity);
        }
    }


    /** Builds the wsmo database */
    public void parse(String toParse) throws IOException, ParserException,
            InvalidModelException {

        Map map = new HashMap();
        TopEntity[] definitions = null;

        // The String variant builds ParserImpl directly rather than going through Factory.
        Parser parser = new ParserImpl(map);
        goalEntities = new HashMap();
        webServiceEntities = new HashMap();

        definitions = parser.parse(new StringReader(toParse));
        for (int i = 0; i < definitions.length; i++) {
            actualTopEntity = definitions[i];
            processGoal(actualTopEntity);
            processWebService(actualTopEntity);
        }
    }


    public Map getGoalEntities() { return goalEntities;}
    /** Getting the keywords of the single goal entity.
     * The entities must be collected before using this method. */
    public Map getGoalKeywords() throws SAMException {
        // Two or more goals throw, and zero goals return a fresh empty map. Calling this before
        // any parse throws NullPointerException because goalEntities is still null.
        if (goalEntities.size() > 1)
            throw new SAMException("Cannot process goal with more capabilities!");
        Iterator i = goalEntities.keySet().iterator();
        if (i.hasNext()) return (Map) goalEntities.get(i.next());
        else return new HashMap();
    }

    public Map getWebServiceEntities() { return webServiceEntities;}
    /**
     * Demo: it parses one service file and prints, for each section, the ontology identifiers
     * collected.
     */
    public static void main(String[] args) throws Exception {
        System.out.println("START");
        String file1 = "data/WebServices/shuttleBuyerWS.wsml";
        file1 = new File(file1).getCanonicalPath();
        String wsml = Utils.readFile(file1);

        WsmlExtractor parser = new WsmlExtractor();
        parser.parse(wsml);
        Map map = parser.getWebServiceEntities();
        System.out.println("COLLECTED:");
        Iterator i = map.keySet().iterator();
        while(i.hasNext()) {
            Map m = (Map)map.get(i.next());
            Iterator k = m.keySet().iterator();
            while(k.hasNext()) {
                String t = (String)k.next();
                System.out.println(">>" + t);
                Collection c = (Collection)m.get(t);
                Iterator j = c.iterator();
                while (j.hasNext()) {
                    System.out.println(j.next());
                } // while
            } // while
        } // while
    } // main
}
