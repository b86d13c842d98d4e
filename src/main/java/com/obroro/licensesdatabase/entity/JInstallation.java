/*
 * Holds one customer installation keyed by its serial, with a contact e-mail, a label, an active
 * flag and a chain of previous serials. The installation service tests show that saving with an
 * old serial that names another installation copies that installation's licenses here and
 * deactivates it.
 */
package com.obroro.licensesdatabase.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Classe que representa a instalação de um cliente, identificada pelo serial.
 *
 */
@Entity
@Table(name = "installation")
public class JInstallation implements Serializable{

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * The service's findBySerial looks rows up by this column and returns null when none matches.
     */
    private String serial;

    /**
     * Seriais anteriores separados por ';' quando a instalação foi copiada.
     */
    private String oldSerial;

    private String email;

    private String alias;

    /**
     * New installations start active; copying one onto another serial turns the source inactive.
     */
    private boolean active = true;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getOldSerial() {
        return oldSerial;
    }

    public void setOldSerial(String oldSerial) {
        this.oldSerial = oldSerial;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

}
