/*
 * JPA entity stored in license_log, one row per license check: which product, from which
 * installation and host, when, and with what outcome. The service layer builds it with the
 * four-argument constructor, which stamps the current time, and saves it through the repository.
 */
package com.obroro.licensesdatabase.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.OnDelete;
import org.hibernate.annotations.OnDeleteAction;

/**
 * Classe que representa um log de acesso de licença.
 *
 */
@Entity
@Table(name = "license_log")
public class JLicenseLog implements Serializable{

    /**
     * The database assigns the id on insert, so it stays null until the entity is saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    
    @ManyToOne
    @JoinColumn(name = "product_id")
    @OnDelete(action = OnDeleteAction.CASCADE)
    @NotNull
    private JProduct product;

    @ManyToOne
    @JoinColumn(name = "installation_id")
    @OnDelete(action = OnDeleteAction.CASCADE)
    @JsonIgnore
    private JInstallation installation;

    @NotNull
    private Date instant;
    
    @NotEmpty
    private String host;
    
    /**
     * Stored as the constant's name, so renaming a constant breaks existing rows while reordering
     * does not.
     */
    @NotNull
    @Enumerated(EnumType.STRING)
    private LogStatus status;
    
    /**
     * No-argument constructor for JPA; it stamps the current time, which fields loaded from a row
     * then replace.
     */
    public JLicenseLog() {
        this.instant = new Date(System.currentTimeMillis());
    }

    public JLicenseLog(JProduct product, JInstallation installation, String host, LogStatus status) {
        this();
        this.product = product;
        this.installation = installation;
        this.host = host;
        this.status = status;
    }

    public JLicenseLog(JProduct product, JInstallation installation, String host, LogStatus status, Date instant) {
        this.product = product;
        this.installation = installation;
        this.instant = instant;
        this.host = host;
        this.status = status;
    }
    
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public JProduct getProduct() {
        return product;
    }

    public void setProduct(JProduct product) {
        this.product = product;
    }

    public JInstallation getInstallation() {
        return installation;
    }

    public void setInstallation(JInstallation installation) {
        this.installation = installation;
    }

    public Date getInstant() {
        return instant;
    }

    public void setInstant(Date instant) {
        this.instant = instant;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public LogStatus getStatus() {
        return status;
    }

    public void setStatus(LogStatus status) {
        this.status = status;
    }
    
    /**
     * Outcome of a license check; only the names are persisted.
     */
    public enum LogStatus{
    	OK, NOT_LICENSED, EXPIRED_LICENSE, TOO_MANY_HOSTS;
    }
    
}
