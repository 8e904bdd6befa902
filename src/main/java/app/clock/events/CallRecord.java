/*
 * Plain mutable holder for one call's number, display name and integer type, filled through
 * setters with no validation, so unset fields stay null or 0.
 */
package app.clock.events;

public class CallRecord {
    private String number;


    private String name;
    private int type;

    public String getName() {
        return this.name;
    }


    public String getNumber() {
        return this.number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setType(int type) {
        this.type = type;
    }
}
