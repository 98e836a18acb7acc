/*
 * Connects an MQTT broker to Spring Integration, and only when spring.mqtt.enable is "true".
 * Outbound, anything sent to the CHANNEL_NAME_OUT channel is published through a Paho handler at
 * QoS 2, with the configured topic as default. Inbound, an adapter subscribes to the topics
 * claimed by MqttTopicMsgHandler beans and pushes raw byte payloads into CHANNEL_NAME_IN. The
 * handler() lambda then routes each message to the bean registered for its topic. The
 * topic-to-bean map is built lazily from the application context by getHandler(), so
 * setApplicationContext must have run before init or inbound reads it.
 */
package com.dranovia.config;

import com.dranovia.base.vo.MqttChannelName;
import com.dranovia.handler.MqttHandler;
import com.dranovia.handler.MqttTopicMsgHandler;
import com.dranovia.util.HexStringUtil;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.integration.annotation.IntegrationComponentScan;
import org.springframework.integration.annotation.ServiceActivator;
import org.springframework.integration.channel.DirectChannel;
import org.springframework.integration.core.MessageProducer;
import org.springframework.integration.mqtt.core.DefaultMqttPahoClientFactory;
import org.springframework.integration.mqtt.core.MqttPahoClientFactory;
import org.springframework.integration.mqtt.inbound.MqttPahoMessageDrivenChannelAdapter;
import org.springframework.integration.mqtt.outbound.MqttPahoMessageHandler;
import org.springframework.integration.mqtt.support.DefaultPahoMessageConverter;
import org.springframework.lang.NonNull;
import org.springframework.messaging.MessageChannel;
import org.springframework.messaging.MessageHandler;
import org.springframework.util.ClassUtils;

/**
 * mqtt 配置
 *
 */
@Configuration
@IntegrationComponentScan
@ConditionalOnProperty(prefix = "spring.mqtt", name = {"enable"}, havingValue = "true")
@RefreshScope
public class MqttConfig implements ApplicationContextAware {


    private static final Logger log = LoggerFactory.getLogger(MqttConfig.class);
    /**
     * 用户名
     */
    @Value("${spring.mqtt.userName}")
    private String userName;
    /**
     * 密码
     */
    @Value("${spring.mqtt.passWord}")
    private String passWord;
    /**
     * 连接地址
     */
    @Value("${spring.mqtt.hostUrl}")
    private String hostUrl;
    /**
     * 客户端ID
     */
    @Value("${spring.mqtt.clientId}")
    private String clientId;
    /**
     * 默认连接话题
     */
    @Value("${spring.mqtt.topic}")
    private String topic;

    /**
     * 订阅的 topic 和 处理类的集合
     */
    private final Map<String, MqttTopicMsgHandler> mqttHandlers = new ConcurrentHashMap<>();

    private ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(@NonNull ApplicationContext applicationContext) throws BeansException {
        // Spring calls this callback before @PostConstruct methods, so the context is already set
        // when init triggers the first getHandler scan.
        this.applicationContext = applicationContext;

    }

    @PostConstruct
    public void init() {
        // Logs a fixed mask instead of the password; calling getHandler here performs the first
        // bean scan, and the logged topics come from the same map the inbound adapter reads.
        log.info("username:{} password:{} hostUrl:{} clientId :{} topic:{}", userName, "******", hostUrl, clientId, getHandler().keySet());
    }

    /**
     * 构建mqtt 的连接信息
     */
    @Bean
    public MqttConnectOptions getMqttConnectOptions() {
        MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
        mqttConnectOptions.setCleanSession(false); // 设置是否清空session,这里如果设置为false表示服务器会保留客户端的连接记录，这里设置为true表示每次连接到服务器都以新的身份连接
        mqttConnectOptions.setUserName(userName); // 设置连接的用户名
        mqttConnectOptions.setPassword(passWord.toCharArray()); // 设置连接的密码
        mqttConnectOptions.setServerURIs(new String[]{hostUrl}); // 设置连接地址
        mqttConnectOptions.setConnectionTimeout(10); // 设置连接超时时间 单位为秒
        mqttConnectOptions.setKeepAliveInterval(20); // 设置会话心跳时间 单位为秒 服务器会每隔1.5*20秒的时间向客户端发送个消息判断客户端是否在线，但这个方法并没有重连的机制
        mqttConnectOptions.setMaxInflight(1000); // 设置同时发送中的最大消息数，一次轮询所有水位仪时每台设备都要发出指令
        return mqttConnectOptions;

    }

    /* 工厂 */
    @Bean
    public MqttPahoClientFactory mqttClientFactory() {
        DefaultMqttPahoClientFactory factory = new DefaultMqttPahoClientFactory();
        // Inside a @Configuration class this call is routed through the container, so the factory
        // gets the MqttConnectOptions bean rather than a second fresh instance.
        factory.setConnectionOptions(getMqttConnectOptions());
        return factory;
    }


    // Other components publish by sending to this channel's name; DirectChannel passes each
    // message to mqttOutbound on the sender's thread.
    @Bean(name = MqttChannelName.CHANNEL_NAME_OUT)
    public MessageChannel mqttOutboundChannel() {
        return new DirectChannel();
    }

    @Bean
    @ServiceActivator(inputChannel = MqttChannelName.CHANNEL_NAME_OUT)  // @ServiceActivator 该注解用于标记出站消息流程中的消息处理端点
    public MessageHandler mqttOutbound() {
        // The "_publish" suffix keeps this connection's client id distinct from the subscriber's
        // "_subscribe" one; an MQTT broker drops an existing connection when another connects with
        // the same client id.
        MqttPahoMessageHandler messageHandler = new MqttPahoMessageHandler(clientId + "_publish", mqttClientFactory());
        messageHandler.setAsync(true); // 异步回调
        // QoS 2 is MQTT's exactly-once level; it and the default topic apply to outgoing messages
        // that do not set their own.
        messageHandler.setDefaultQos(2); // 设置消息质量等级
        messageHandler.setDefaultTopic(topic); // 设置默认添加话题
        messageHandler.setDefaultRetained(false);  //  服务器保留消息  true  则接收新订阅的客户端立即收到该话题最后发送的消息
        return messageHandler;
    }

    /* 定义mqtt的输入通道，配置接收*/
    @Bean(name = MqttChannelName.CHANNEL_NAME_IN)
    public MessageChannel mqttInboundChannel() {
        return new DirectChannel();
    }

    /* 配置入站通道适配器 MqttPahoMessageDrivenChannelAdapters继承自MessageProducerSupport*/
    @Bean
    public MessageProducer inbound() {
        // The subscription list is fixed when this bean is built from the topic keys getHandler
        // holds at that moment, so every subscribed topic has a handler in the map.
        String[] topics = getHandler().keySet().toArray(new String[0]);
        MqttPahoMessageDrivenChannelAdapter adapter = new MqttPahoMessageDrivenChannelAdapter(
                clientId + "_subscribe", mqttClientFactory(), topics
        );
        // Waits up to 5000 ms for connect and subscribe operations to complete.
        adapter.setCompletionTimeout(5000);
        DefaultPahoMessageConverter converter = new DefaultPahoMessageConverter();
        //设置是否直接接收byte字符串
        converter.setPayloadAsBytes(true);
        //设置转换器
        adapter.setConverter(converter);
        // Subscriptions use QoS 2 as well, and the converter above leaves payloads as byte[],
        // which the handler() lambda relies on when it casts the payload.
        adapter.setQos(2);
        adapter.setOutputChannel(mqttInboundChannel());
        return adapter;
    }

    /* 配置消息处理逻辑*/
    /* 处理接到的消息*/
    @Bean
    @ServiceActivator(inputChannel = MqttChannelName.CHANNEL_NAME_IN)
    public MessageHandler handler() {
        // Runs synchronously for every message pushed into CHANNEL_NAME_IN: it reads the Paho
        // topic and QoS headers, turns the byte[] payload into a string with
        // HexStringUtil.bytes2HexString, logs it, and passes topic and string to the
        // MqttTopicMsgHandler registered for that topic.
        return message -> {
            try {
                // String.valueOf turns a missing header into the text "null", which matches no
                // key, so such a message reaches no handler.
                String recvTopic = String.valueOf(message.getHeaders().get("mqtt_receivedTopic"));
                String qos = String.valueOf(message.getHeaders().get("mqtt_receivedQos"));
                // 处理接收到的消息
                byte[] bytes = (byte[]) message.getPayload();
                String payload = HexStringUtil.bytes2HexString(bytes);
                log.info("接收字节：{}", bytes);
                log.info("主题：" + recvTopic);
                log.info("消息内容：" + payload);
                log.info("级别：" + qos);
                // 将收到的消息  转交到各个对应的协议处理类中去处理
                MqttTopicMsgHandler handler = getHandler().get(recvTopic);
                // Lookup is by exact string, so a received topic that only matches a wildcard key
                // finds no handler; unmatched messages are logged and dropped.
                if (handler != null) {
                    handler.handle(recvTopic, payload);
                }
            } catch (Exception e) {
                // Any failure, including a failed cast or a handler exception, is logged here
                // instead of being thrown back through the channel to the adapter.
                log.error(e.getMessage(), e);
            }
        };

    }

    /**
     * 此方法利用反射将所有实现mqtt消息处理的类全部加载进来。根据各自实现类配置的 topic ，将各自的   handler 全部放入集合 mqttHandlers
     */
    private Map<String, MqttTopicMsgHandler> getHandler() {
        // The map is filled on the first call that finds it empty; if no bean declares a topic it
        // stays empty, and the context is scanned again on every later call, including once per
        // received message.
        if (mqttHandlers.isEmpty()) {
            Map<String, MqttTopicMsgHandler> beanMap = applicationContext.getBeansOfType(MqttTopicMsgHandler.class);

            // Keys are MqttHandler.topic() values and values are the beans; Collectors.toMap
            // throws IllegalStateException on duplicate keys, so two beans declaring the same
            // topic stop the map from being built.
            Map<String, MqttTopicMsgHandler> handlerMap = beanMap.values().stream()
                    .collect(Collectors.toMap(handler -> {
                        try {
                            // Only handle(String, String) declared directly on the bean's own class
                            // (behind any proxy subclass) is inspected. Inherited methods are not
                            // found here.
                            Method handle = ClassUtils.getUserClass(handler).getDeclaredMethod("handle", String.class, String.class);
                            MqttHandler mqttHandler = handle.getAnnotation(MqttHandler.class);
                            // A handler whose handle method lacks @MqttHandler yields a null key,
                            // which is dropped below.
                            return Optional.ofNullable(mqttHandler)
                                    .map(MqttHandler::topic)
                                    .orElse(null);
                        } catch (NoSuchMethodException ignore) {
                            // A bean whose own class has no handle(String, String) gets a null
                            // key, like one without the annotation.
                            return null;
                        }}, handler -> handler)); // handler -> handler 是 Function.identity() 的简化写法，表示将输入元素原样返回。

            // Required before putAll: ConcurrentHashMap rejects null keys and would throw
            // NullPointerException.
            handlerMap.remove(null);
            mqttHandlers.putAll(handlerMap);
        }
        return mqttHandlers;
    }
}
