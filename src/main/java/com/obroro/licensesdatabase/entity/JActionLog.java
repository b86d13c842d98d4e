/*
 * Persists one entry of the action audit trail: who acted, a message, an optional JSON payload and
 * an optional link to an installation. The service tests read back the newest entry by descending
 * id to check what a save or delete recorded.
 */
package com.obroro.licensesdatabase.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.OnDelete;
import org.hibernate.annotations.OnDeleteAction;

/**
 * Classe que representa uma ação registrada no log do sistema.
 *
 */
@Entity
@Table(name = "action_log")
public class JActionLog implements Serializable{

    /**
     * The database identity column assigns it on insert, so it stays null until the entity is
     * saved. The test base relies on the highest id being the latest entry.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String user;

    private String msg;

    /**
     * Payload da ação em JSON; pode passar de 255 caracteres.
     */
    @Lob
    private String data;

    /**
     * The database-level cascade deletes these log rows when their installation row is deleted. An
     * entry meant to outlive its installation must leave this null.
     */
    @ManyToOne
    @JoinColumn(name = "installation_id")
    @OnDelete(action = OnDeleteAction.CASCADE)
    private JInstallation installation;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public JInstallation getInstallation() {
        return installation;
    }

    public void setInstallation(JInstallation installation) {
        this.installation = installation;
    }

}
