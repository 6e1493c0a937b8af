// Stands in for the OM search server (the SOAP service at /OMSearch/OMSearch.asmx): keeps the
// objects announced to it and answers the searches by matching the query's keywords to their IRIs.
package org.aldaza.stubs.soap;

import de.dalletro.aldaza.OM.Types.Capability;
import de.dalletro.aldaza.OM.Types.Message;
import de.dalletro.aldaza.OM.Types.MessageObject;
import de.dalletro.aldaza.OM.Types.ObjectStatus;
import de.dalletro.aldaza.OM.Types.ObjectType;
import de.dalletro.aldaza.OM.Types.Query;
import de.dalletro.aldaza.OM.Types.ResultElement;
import de.dalletro.aldaza.OM.Types.ResultSet;
import de.dalletro.aldaza.OM.Types.SearchResult;
import de.dalletro.aldaza.OM.Types.WeightedKeywordsString;
import de.dalletro.aldaza.OM.Types.WsdlQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OMSearchService {
    private final Map<String, MessageObject> objects = new LinkedHashMap<String, MessageObject>();
    private boolean alive = true;

    /** Keeps added and modified objects, drops deleted ones; false when the message has none. */
    public synchronized boolean newOrModifiedObjects(Message message) {
        MessageObject[] announced = message.getObjects();
        if (announced == null || announced.length == 0) return false;
        for (MessageObject o : announced) {
            if (o.getStatus() == ObjectStatus.deleted) objects.remove(o.getIri());
            else objects.put(o.getIri(), o);
        }
        return true;
    }

    public SearchResult searchForWSMOObjects(Query query) {
        Capability c = query.getCapability();
        String[] parts = new String[4];
        if (c != null) {
            if (c.getPrecondition() != null) parts[0] = c.getPrecondition().getContent();
            if (c.getAssumption() != null) parts[1] = c.getAssumption().getContent();
            if (c.getPostcondition() != null) parts[2] = c.getPostcondition().getContent();
            if (c.getEffect() != null) parts[3] = c.getEffect().getContent();
        }
        return search(query.getObjectType(), parts, new float[] { 1, 1, 1, 1 }, Integer.MAX_VALUE, 0);
    }

    public SearchResult searchForWSMOObjectsFast(Query query) {
        return searchForWSMOObjects(query);
    }

    public SearchResult searchForSimilarObjects(String descriptionPath, ObjectType objectType, int resultNumber) {
        return search(objectType, new String[] { descriptionPath }, new float[] { 1 }, resultNumber, 0);
    }

    public SearchResult searchForSimilarObjectsFast(String descriptionPath, ObjectType objectType, int resultNumber) {
        return searchForSimilarObjects(descriptionPath, objectType, resultNumber);
    }

    /** Services scored by the weighted parts of the query. */
    public SearchResult searchForWSDLObjects(WsdlQuery q) {
        WeightedKeywordsString[] w = { q.getContent(), q.getMetadata(), q.getCategorization() };
        String[] parts = new String[3];
        float[] weights = new float[3];
        for (int i = 0; i < 3; i++) {
            if (w[i] == null) continue;
            parts[i] = w[i].getKeywords();
            weights[i] = w[i].getWeight();
        }
        return search(ObjectType.service, parts, weights, q.getMaxResult(), q.getSimilarityThreshold());
    }

    public synchronized boolean isAlive() {
        return alive;
    }

    public synchronized boolean shutDown() {
        alive = false;
        return true;
    }

    public synchronized boolean start() {
        alive = true;
        return true;
    }

    /**
     * Similarity of an object: the weighted mean, over the parts that have keywords, of the share
     * of a part's words found among the words of the object's IRI (1 when no part has keywords).
     * Objects of the type (any type when null) with a similarity above 0 and at least the
     * threshold are returned, best first, at most max of them.
     */
    private synchronized SearchResult search(ObjectType type, String[] parts, float[] weights, int max, float threshold) {
        long start = System.currentTimeMillis();
        List<ResultElement> found = new ArrayList<ResultElement>();
        for (MessageObject o : objects.values()) {
            if (type != null && o.getType() != type) continue;
            Set<String> iriWords = words(o.getIri());
            float sum = 0, total = 0;
            for (int i = 0; i < parts.length; i++) {
                Set<String> keywords = words(parts[i]);
                if (keywords.isEmpty()) continue;
                int all = keywords.size();
                keywords.retainAll(iriWords);
                sum += weights[i] * keywords.size() / all;
                total += weights[i];
            }
            float similarity = total == 0 ? 1 : sum / total;
            if (similarity > 0 && similarity >= threshold) {
                ResultElement e = new ResultElement();
                e.setIndentifier(o.getIri());
                e.setLexicalSimilarity(similarity);
                found.add(e);
            }
        }
        Collections.sort(found, new Comparator<ResultElement>() {
            public int compare(ResultElement a, ResultElement b) {
                return Float.compare(b.getLexicalSimilarity(), a.getLexicalSimilarity());
            }
        });
        ResultSet set = new ResultSet();
        set.setResultElement(found.subList(0, Math.min(Math.max(max, 0), found.size())).toArray(new ResultElement[0]));
        SearchResult result = new SearchResult();
        result.setResultSet(set);
        result.setSearchTime(System.currentTimeMillis() - start);
        return result;
    }

    /** Lower-case words of a text, camel case split: "wasteTaxService#" gives waste, tax, service. */
    private static Set<String> words(String text) {
        Set<String> words = new HashSet<String>();
        if (text == null) return words;
        for (String w : text.replaceAll("([a-z0-9])([A-Z])", "$1 $2").toLowerCase().split("[^a-z0-9]+")) {
            if (w.length() > 0) words.add(w);
        }
        return words;
    }
}
