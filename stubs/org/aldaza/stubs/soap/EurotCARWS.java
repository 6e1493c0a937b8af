// Stands in for the EurotCARWS web service (http://localhost:9090/axis/services/EurotCARWS), with
// one operation, so that its WSDL is served at ?wsdl.
package org.aldaza.stubs.soap;

public class EurotCARWS {
    /** Price of a car rental: the days times the daily rate. */
    public double rentalPrice(int days, double dailyRate) {
        return days * dailyRate;
    }
}
